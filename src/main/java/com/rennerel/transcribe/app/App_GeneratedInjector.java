/*
 * Declares the hook the root singleton component uses to inject the App object.
 */
package com.rennerel.transcribe.app;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
