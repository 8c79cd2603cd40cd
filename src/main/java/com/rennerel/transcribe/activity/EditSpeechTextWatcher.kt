/*
 * Mirrors the speaker watcher for the speech field: the dialog's save button turns fully opaque
 * only when the just-edited text and the speech field are both non-empty, and half transparent
 * otherwise.
 */
package com.rennerel.transcribe.activity

import android.text.Editable
import android.text.TextWatcher
import com.rennerel.transcribe.databinding.LayoutBottomSheetBinding

         class EditSpeechTextWatcher(private var dialogBinding: LayoutBottomSheetBinding) :
            TextWatcher {


            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit re-checks both fields from scratch, so clearing either field dims the
                // button again at once.
                if (s.toString().isNotEmpty() && dialogBinding.etSpeechText.text.toString()
                        .isNotEmpty()
                ) {
                    dialogBinding.btnSave.alpha = 1f
                } else {
                    dialogBinding.btnSave.alpha = 0.5f
                }

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        }
