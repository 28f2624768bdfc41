package ru.torrodex.motherapp.ui.fragments.profile;

import ru.torrodex.motherapp.mindbox.MindBoxRepository;
import ru.torrodex.motherapp.repository.profile.ProfileRepository;
import ru.torrodex.motherapp.repository.social.FeedbackRepository;

public final class ProfileViewModelFactoryCreator implements j.a.a {
  /**
   * Public way to build the factory, whose constructor is package-private; the three providers are
   * passed through unchanged and in the same order.
   */
  public static ProfileViewModelFactory newInstance(
      j.a.a<ProfileRepository> repositoryProvider,
      j.a.a<FeedbackRepository> profileRepositoryProvider,
      j.a.a<MindBoxRepository> mindBoxRepositoryProvider) {
    return new ProfileViewModelFactory(repositoryProvider, profileRepositoryProvider, mindBoxRepositoryProvider);
  }
}
