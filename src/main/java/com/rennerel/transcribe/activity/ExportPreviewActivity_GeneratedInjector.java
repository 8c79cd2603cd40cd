/*
 * Declares the hook the activity component uses to fill an ExportPreviewActivity's injected
 * fields.
 */
package com.rennerel.transcribe.activity;

public interface ExportPreviewActivity_GeneratedInjector {
  void injectExportPreviewActivity(ExportPreviewActivity exportPreviewActivity);
}
