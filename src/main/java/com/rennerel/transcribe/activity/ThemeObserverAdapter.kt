/*
 * Adapts a plain function into a lifecycle Observer and passes each observed value straight
 * through, null included.
 */
package com.rennerel.transcribe.activity

import androidx.lifecycle.Observer

    class ThemeObserverAdapter(private var function: Function1<Int?, Unit>) :
        Observer<Int?> {
        override fun onChanged(value: Int?) {
            function.invoke(value)
        }
    }
