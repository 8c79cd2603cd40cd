/*
 * Maps the upstream Preferences flow to the stored language string, wrapping each collector in
 * ReadSelectedLanguageFlowCollector, one emission per snapshot.
 */
package com.rennerel.transcribe.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadSelectedLanguageFlow(private val upstream: Flow<Preferences>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ReadSelectedLanguageFlowCollector(collector))
    }
}
