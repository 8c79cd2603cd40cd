/*
 * Declares the hook the activity component uses to fill a MainActivity's injected fields.
 */
package com.rennerel.transcribe.activity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
