/*
 * Zero-argument handler that sets the filter option flag to true and then records an analytics
 * event named by the home_filter string resource.
 */
package com.rennerel.transcribe.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState

import com.rennerel.transcribe.R
import com.rennerel.transcribe.utils.analytics.AnalyticsUtil

import kotlin.jvm.internal.Lambda

private class AudioListFilterClick(
    private val context: Context,
    private val itemOption: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        itemOption.value = true
        // A new AnalyticsUtil is built on each click.
        val analyticsUtil = AnalyticsUtil()
        analyticsUtil.analytics(context, context.getString(R.string.home_filter))
    }
}
