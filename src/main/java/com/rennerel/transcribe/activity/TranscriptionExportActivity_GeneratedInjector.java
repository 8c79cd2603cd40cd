package com.rennerel.transcribe.activity;

/**
 * Implemented by ActivityC, so a TranscriptionExportActivity gets its members from the
 * activity-scoped component.
 */
public interface TranscriptionExportActivity_GeneratedInjector {
  void injectTranscriptionExportActivity(TranscriptionExportActivity transcriptionExportActivity);
}
