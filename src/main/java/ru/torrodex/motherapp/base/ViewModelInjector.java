/*
 * Assigns a FeedbackRepository, passed as viewModel, to the feedbackRepository field of a
 * BaseAppRateFragment.
 */
package ru.torrodex.motherapp.base;

import ru.torrodex.motherapp.repository.social.FeedbackRepository;

public final class ViewModelInjector {
  public static void injectViewModel(BaseAppRateFragment instance,
      FeedbackRepository viewModel) {
    instance.feedbackRepository = viewModel;
  }
}
