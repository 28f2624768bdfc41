/*
 * Local stand-in for the AndroidX Hilt lifecycle library's ViewModelAssistedFactory,
 * with only the members the app calls. Written from the app's callers.
 */
package androidx.hilt.lifecycle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

/** Builds a view model of type T from the saved state handle of its owner. */
public interface ViewModelAssistedFactory<T extends ViewModel> {

    T create(SavedStateHandle handle);
}
