package com.rennerel.transcribe.di

import dagger.Module

/**
 * Listed among the application component's modules; the application-wide bindings it would hold
 * are in the other modules there, so it adds none.
 */
@Module
object AppModule
