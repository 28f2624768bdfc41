package ru.torrodex.motherapp.ui.fragments.profile;

import androidx.lifecycle.c0;

import ru.torrodex.motherapp.mindbox.MindBoxRepository;
import ru.torrodex.motherapp.repository.profile.ProfileRepository;
import ru.torrodex.motherapp.repository.social.FeedbackRepository;

/**
 * Constructor is package-private, so code outside this package gets instances through
 * ProfileViewModelFactoryCreator.newInstance.
 */
public final class ProfileViewModelFactory implements e.l.b.b<ProfileViewModel> {

  private final j.a.a<ProfileRepository> repositoryProvider;

  private final j.a.a<FeedbackRepository> profileRepositoryProvider;

  private final j.a.a<MindBoxRepository> mindBoxRepositoryProvider;

  ProfileViewModelFactory(j.a.a<ProfileRepository> repositoryProvider,
      j.a.a<FeedbackRepository> profileRepositoryProvider,
      j.a.a<MindBoxRepository> mindBoxRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.mindBoxRepositoryProvider = mindBoxRepositoryProvider;
  }

  /**
   * Each provider's get() runs on every call, not once in the constructor; argument order must
   * match the ProfileViewModel constructor.
   */
  @Override
  public ProfileViewModel a(c0 handle) {
    return new ProfileViewModel(repositoryProvider.get(), profileRepositoryProvider.get(), mindBoxRepositoryProvider.get(), handle);
  }
}
