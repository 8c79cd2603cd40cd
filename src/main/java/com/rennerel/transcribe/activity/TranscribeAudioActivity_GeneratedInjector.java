/*
 * Declares the hook the activity component uses to fill a TranscribeAudioActivity's injected
 * fields.
 */
package com.rennerel.transcribe.activity;

public interface TranscribeAudioActivity_GeneratedInjector {
  void injectTranscribeAudioActivity(TranscribeAudioActivity transcribeAudioActivity);
}
