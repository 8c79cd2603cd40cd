/*
 * Supplies ChatRepository instances to Dagger: get resolves the ChatApiService provider and hands
 * the service to newInstance, which calls the ChatRepository constructor.
 */
package com.rennerel.transcribe.repository;

import com.rennerel.transcribe.data.retrofit.ChatApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatRepository_Factory implements Factory<ChatRepository> {
  private final Provider<ChatApiService> chatApiServiceProvider;

  public ChatRepository_Factory(Provider<ChatApiService> chatApiServiceProvider) {
    this.chatApiServiceProvider = chatApiServiceProvider;
  }

  @Override
  public ChatRepository get() {
    // The provider is queried only here, so the service is not obtained until a ChatRepository is
    // requested.
    return newInstance(chatApiServiceProvider.get());
  }

  public static ChatRepository_Factory create(
      Provider<ChatApiService> chatApiServiceProvider) {
    return new ChatRepository_Factory(chatApiServiceProvider);
  }

  public static ChatRepository newInstance(ChatApiService chatApiService) {
    return new ChatRepository(chatApiService);
  }
}
