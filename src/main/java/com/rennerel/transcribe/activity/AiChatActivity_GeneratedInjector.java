/*
 * Declares the hook the activity component uses to fill an AiChatActivity's injected fields.
 */
package com.rennerel.transcribe.activity;

public interface AiChatActivity_GeneratedInjector {
  void injectAiChatActivity(AiChatActivity aiChatActivity);
}
