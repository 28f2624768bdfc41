/*
 * Static helper that builds a ProfileViewModelFactory from the three providers, giving callers
 * outside this package access to its package-private constructor.
 */
package ru.torrodex.motherapp.ui.fragments.profile;

import ru.torrodex.motherapp.mindbox.MindBoxRepository;
import ru.torrodex.motherapp.repository.profile.ProfileRepository;
import ru.torrodex.motherapp.repository.social.FeedbackRepository;

public final class ProfileViewModelFactoryCreator {
  public static ProfileViewModelFactory newInstance(
      javax.inject.Provider<ProfileRepository> repositoryProvider,
      javax.inject.Provider<FeedbackRepository> profileRepositoryProvider,
      javax.inject.Provider<MindBoxRepository> mindBoxRepositoryProvider) {
    // Only stores the providers; no repository is fetched until create runs.
    return new ProfileViewModelFactory(repositoryProvider, profileRepositoryProvider, mindBoxRepositoryProvider);
  }
}
