package com.hc.friendtrack.ui.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * The view model of the screens that call nothing.
 */
public class EmptyViewModel extends ViewModel {
}
