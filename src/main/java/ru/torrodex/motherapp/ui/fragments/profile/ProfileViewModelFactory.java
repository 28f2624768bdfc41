/*
 * Creates a ProfileViewModel for a given SavedStateHandle. On each create call it gets a
 * ProfileRepository, a FeedbackRepository and a MindBoxRepository from their providers.
 */
package ru.torrodex.motherapp.ui.fragments.profile;

import androidx.lifecycle.SavedStateHandle;

import ru.torrodex.motherapp.mindbox.MindBoxRepository;
import ru.torrodex.motherapp.repository.profile.ProfileRepository;
import ru.torrodex.motherapp.repository.social.FeedbackRepository;

public final class ProfileViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory<ProfileViewModel> {

  private final javax.inject.Provider<ProfileRepository> repositoryProvider;

  /**
   * Supplies the FeedbackRepository, which is the second ProfileViewModel argument.
   */
  private final javax.inject.Provider<FeedbackRepository> profileRepositoryProvider;

  private final javax.inject.Provider<MindBoxRepository> mindBoxRepositoryProvider;

  /**
   * Package-private; ProfileViewModelFactoryCreator.newInstance is the shown way to build one.
   */
  ProfileViewModelFactory(javax.inject.Provider<ProfileRepository> repositoryProvider,
      javax.inject.Provider<FeedbackRepository> profileRepositoryProvider,
      javax.inject.Provider<MindBoxRepository> mindBoxRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.mindBoxRepositoryProvider = mindBoxRepositoryProvider;
  }

  @Override
  public ProfileViewModel create(SavedStateHandle handle) {
    // The argument order must match the ProfileViewModel constructor, with the handle always last.
    return new ProfileViewModel(repositoryProvider.get(), profileRepositoryProvider.get(), mindBoxRepositoryProvider.get(), handle);
  }
}
