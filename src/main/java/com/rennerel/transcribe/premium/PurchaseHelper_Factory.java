/*
 * Builds PurchaseHelper objects for Dagger from seven Provider fields, one for each constructor
 * argument. The factory is given the providers through create or its constructor, and each later
 * call to get resolves all seven and passes their values to newInstance, which calls the
 * PurchaseHelper constructor. The only state is the final providers, so one factory can serve many
 * requests. Every get call yields a new PurchaseHelper, while whether the view models, Activity
 * and LifecycleOwner inside it are shared depends on how their providers are bound.
 */
package com.rennerel.transcribe.premium;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.rennerel.transcribe.viewmodel.AuthViewModel;
import com.rennerel.transcribe.viewmodel.DataStoreViewModel;
import com.rennerel.transcribe.viewmodel.DatabaseFileEntryViewModel;
import com.rennerel.transcribe.viewmodel.FirebaseFirestoreViewModel;
import com.rennerel.transcribe.viewmodel.SharedViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseHelper_Factory implements Factory<PurchaseHelper> {
  /**
   * Providers are stored instead of values, so nothing is resolved until get is called.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<SharedViewModel> viewModelProvider;

  private final Provider<DataStoreViewModel> dataStoreViewModelProvider;

  private final Provider<FirebaseFirestoreViewModel> firebaseFireStoreViewModelProvider;

  private final Provider<AuthViewModel> authViewModelProvider;

  private final Provider<DatabaseFileEntryViewModel> databaseViewModelProvider;

  private final Provider<LifecycleOwner> lifecycleOwnerProvider;

  public PurchaseHelper_Factory(Provider<Activity> activityProvider,
      Provider<SharedViewModel> viewModelProvider,
      Provider<DataStoreViewModel> dataStoreViewModelProvider,
      Provider<FirebaseFirestoreViewModel> firebaseFireStoreViewModelProvider,
      Provider<AuthViewModel> authViewModelProvider,
      Provider<DatabaseFileEntryViewModel> databaseViewModelProvider,
      Provider<LifecycleOwner> lifecycleOwnerProvider) {
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
    this.dataStoreViewModelProvider = dataStoreViewModelProvider;
    this.firebaseFireStoreViewModelProvider = firebaseFireStoreViewModelProvider;
    this.authViewModelProvider = authViewModelProvider;
    this.databaseViewModelProvider = databaseViewModelProvider;
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
  }

  @Override
  public PurchaseHelper get() {
    // Java evaluates arguments left to right, so the providers are queried in field order, from
    // the activity to the lifecycle owner; if one throws, the later ones are not called and no
    // PurchaseHelper is built.
    return newInstance(activityProvider.get(), viewModelProvider.get(), dataStoreViewModelProvider.get(), firebaseFireStoreViewModelProvider.get(), authViewModelProvider.get(), databaseViewModelProvider.get(), lifecycleOwnerProvider.get());
  }

  /**
   * Static alternative to the constructor. Every parameter has a distinct type, so passing two
   * providers in swapped positions fails to compile.
   */
  public static PurchaseHelper_Factory create(Provider<Activity> activityProvider,
      Provider<SharedViewModel> viewModelProvider,
      Provider<DataStoreViewModel> dataStoreViewModelProvider,
      Provider<FirebaseFirestoreViewModel> firebaseFireStoreViewModelProvider,
      Provider<AuthViewModel> authViewModelProvider,
      Provider<DatabaseFileEntryViewModel> databaseViewModelProvider,
      Provider<LifecycleOwner> lifecycleOwnerProvider) {
    return new PurchaseHelper_Factory(activityProvider, viewModelProvider, dataStoreViewModelProvider, firebaseFireStoreViewModelProvider, authViewModelProvider, databaseViewModelProvider, lifecycleOwnerProvider);
  }

  /**
   * Skips the providers entirely, so code that already holds all seven objects can build a
   * PurchaseHelper directly.
   */
  public static PurchaseHelper newInstance(Activity activity, SharedViewModel viewModel,
      DataStoreViewModel dataStoreViewModel,
      FirebaseFirestoreViewModel firebaseFireStoreViewModel, AuthViewModel authViewModel,
      DatabaseFileEntryViewModel databaseViewModel, LifecycleOwner lifecycleOwner) {
    return new PurchaseHelper(activity, viewModel, dataStoreViewModel, firebaseFireStoreViewModel, authViewModel, databaseViewModel, lifecycleOwner);
  }
}
