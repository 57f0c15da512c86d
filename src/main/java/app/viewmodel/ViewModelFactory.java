/*
 * Creates view models from a list of initializers, each pairing a class with a function that
 * builds an instance from creation extras. create calls k with fresh, empty extras and casts the
 * result to the requested type.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Factory that creates a view model with the initializer registered for the requested class.
 * If several initializers match, the last one decides.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {

    public final ViewModelInitializer[] initializers;

    public ViewModelFactory(final ViewModelInitializer... initializers) {
        super();

        this.initializers = initializers;
    }

    public final ViewModel k(
            final Class modelClass, final MutableCreationExtras extras) {
        ViewModel viewModel = null;

        // Every initializer is checked, and a later match overwrites an earlier one. It overwrites
        // it even with null when its function returns something that is not a ViewModel.
        for (final ViewModelInitializer initializer: initializers)
            if (Intrinsics.areEqual(initializer.clazz, modelClass)) {
                final Object created = initializer.factory.invoke(extras);
                if (
                        created
                                instanceof ViewModel
                ) viewModel = (ViewModel)
                        created;
                else viewModel = null;
            }

        // Reached with null when no initializer matches, or when the last match built no
        // ViewModel.
        if (viewModel == null)
            throw new IllegalArgumentException(
                    "No initializer set for given class "
                            + modelClass.getName());

        return viewModel;
    }

    @Override public final <T extends ViewModel> T create(final Class<T> modelClass) {
        // The cast throws ClassCastException if the built model is not of the requested class.
        return modelClass.cast(k(modelClass, new MutableCreationExtras(0)));
    }
}
