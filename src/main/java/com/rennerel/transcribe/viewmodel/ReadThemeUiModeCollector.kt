/*
 * Writes each non-null theme mode emitted by the collected flow into both _themeUImode and
 * _themeUImodeMT, so the two holders always receive the same value.
 */
package com.rennerel.transcribe.viewmodel

import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ReadThemeUiModeCollector(private val scope: CoroutineScope,private val dataStoreViewModel: DataStoreViewModel): FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        if(value != null){
            dataStoreViewModel._themeUImode.value = value
            dataStoreViewModel._themeUImodeMT.value = value
        } else {
            Log.d("TAG", "readThemeUImode: isNull ")
        }
    }
}
