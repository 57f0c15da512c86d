/*
 * Builds the settings screen for the call filter and keeps its switches in step with a private
 * "Settings" preferences file. onCreateView inflates the layout, checks that each required view
 * exists and wraps the views in a SettingsBinding. onViewCreated then loads the stored toggles
 * into the switches and attaches listeners that receive this fragment. The set methods each write
 * one boolean back to the same file, and the two contact options require the READ_CONTACTS
 * permission before they can be turned on. A receiver for the CONTACTS_NOT_GRANTED action lives as
 * long as the view and is removed in onDestroyView.
 */
package callfilter.app.ui.settings;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.Fragment;

import callfilter.app.R;

import compat.ContextSupport;
import compat.ReceiverApi26;
import compat.ReceiverApi33;

import com.google.android.material.switchmaterial.SwitchMaterial;
import androidx.core.content.ContextCompat;

import views.ViewFinder;

import kotlin.jvm.internal.Intrinsics;

import databinding.SettingsBinding;

import app.settings.SettingsClickListener;
import app.settings.SettingsCheckedListener;
import app.settings.SettingsViewModel;

import app.permissions.PermissionRequester;

import versions.SdkVersion;

public final class SettingsFragment extends Fragment {
	public static final int INITIAL_STATE = 0;
	/**
	 * Stays null until onCreateView finds every required view; onViewCreated reports a null
	 * binding as an uninitialized property, while onResume dereferences it directly.
	 */
	public SettingsBinding binding;
	// The contacts receiver registered by onViewCreated; onDestroyView unregisters it.
	private NoContactsReceiver noContactsReceiver;

	// True while blocking is switched off until a stored time in the future.
	public final boolean isDisabled() {
		// Reads the "disable" value from the private "Settings" preferences and compares it with
		// System.currentTimeMillis, so it is a time in milliseconds. With no attached context or
		// no stored value it falls back to 0, which is already past, so the result is false.
		// Example: a stored value of now plus 60000 gives true for one minute, after which the
		// same value gives false without anything being cleared.
		long disabledUntil;
		SharedPreferences sharedPreferences;
		Long until;
		Context context = getContext();
		if (context != null) {
			sharedPreferences = context.getSharedPreferences("Settings", 0);
		} else {
			sharedPreferences = null;
		}
		if (sharedPreferences != null) {
			disabledUntil = sharedPreferences.getLong("disable", 0L);
		} else {
			disabledUntil = 0;
		}
		Long boxedUntil = Long.valueOf(disabledUntil);
		// Boxing never yields null here, so only the clock comparison decides, and a value equal
		// to the current time already counts as not disabled.
		if (boxedUntil != null && boxedUntil.longValue() > System.currentTimeMillis()) {
			until = boxedUntil;
		} else {
			until = null;
		}
		return until != null;
	}

	/** The disable button's label follows isDisabled() again when the screen comes back. */
	@Override
	public void onResume() {
		// onViewCreated only changes this label in the disabled case, so this call also puts back
		// the disable text once the stored time has passed.
		super.onResume();
		binding.button26.setText(getString(isDisabled() ? R.string.sSettingsTurnOnSec : R.string.sSettingsDisableSec));
	}

	/**
	 * Stores the switch state under "blockHiddenSet"; apply() writes asynchronously, and with no
	 * attached context the value is dropped without error.
	 */
	public final void setBlockHidden(boolean z) {
		SharedPreferences sharedPreferences;
		SharedPreferences.Editor editor;
		Context context = getContext();
		if (context != null) {
			sharedPreferences = context.getSharedPreferences("Settings", 0);
		} else {
			sharedPreferences = null;
		}
		if (sharedPreferences != null) {
			editor = sharedPreferences.edit();
		} else {
			editor = null;
		}
		if (editor != null) {
			editor.putBoolean("blockHiddenSet", z);
		}
		if (editor != null) {
			editor.apply();
		}
	}

	/**
	 * Turning the option on needs READ_CONTACTS: without it the permission is requested with
	 * request code 61 and nothing is stored, so the preference keeps its old value. Turning it off
	 * stores false whenever a context is attached, with no permission check.
	 */
	public final void setIgnoreContacts(boolean z) {
		SharedPreferences.Editor editor;
		if (z) {
			// checkSelfPermission returns 0, PERMISSION_GRANTED, only when the permission is held.
			if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_CONTACTS") != 0) {
				// Both outcomes of the rationale check issue the same request with the same code.
				if (shouldShowRequestPermissionRationale("android.permission.READ_CONTACTS")) {
					PermissionRequester.request(requireActivity(), new String[]{"android.permission.READ_CONTACTS"}, 61);
					return;
				} else {
					PermissionRequester.request(requireActivity(), new String[]{"android.permission.READ_CONTACTS"}, 61);
					return;
				}
			} else {
				Context context = getContext();
				SharedPreferences sharedPreferences = null;
				if (context != null) {
					sharedPreferences = context.getSharedPreferences("Settings", 0);
				}
				if (sharedPreferences != null) {
					editor = sharedPreferences.edit();
				} else {
					editor = null;
				}
				if (editor != null) {
					editor.putBoolean("ignoreContacts", z);
				}
				if (editor != null) {
					editor.apply();
					return;
				}
				return;
			}
		}
		// Reached only when z is false, because every branch of the enabling path returns.
		Context context = getContext();
		SharedPreferences prefs = null;
		if (context != null) {
			prefs = context.getSharedPreferences("Settings", 0);
		}
		SharedPreferences.Editor prefsEditor = null;
		if (prefs != null) {
			prefsEditor = prefs.edit();
		}
		if (prefsEditor != null) {
			prefsEditor.putBoolean("ignoreContacts", z);
		}
		if (prefsEditor != null) {
			prefsEditor.apply();
		}
	}

	/**
	 * onViewCreated treats a missing "notifyIfBlocking" key as true, so the switch starts checked
	 * until false has been stored here.
	 */
	public final void setNotifyIfBlocking(boolean z) {
		SharedPreferences sharedPreferences;
		SharedPreferences.Editor editor;
		Context context = getContext();
		if (context != null) {
			sharedPreferences = context.getSharedPreferences("Settings", 0);
		} else {
			sharedPreferences = null;
		}
		if (sharedPreferences != null) {
			editor = sharedPreferences.edit();
		} else {
			editor = null;
		}
		if (editor != null) {
			editor.putBoolean("notifyIfBlocking", z);
		}
		if (editor != null) {
			editor.apply();
		}
	}

	/**
	 * Same permission gate as setIgnoreContacts, but for the "showContacts" key and with request
	 * code 62 instead of 61.
	 */
	public final void setShowContacts(boolean z) {
		SharedPreferences.Editor editor;
		if (z) {
			if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_CONTACTS") != 0) {
				if (shouldShowRequestPermissionRationale("android.permission.READ_CONTACTS")) {
					PermissionRequester.request(requireActivity(), new String[]{"android.permission.READ_CONTACTS"}, 62);
					return;
				} else {
					PermissionRequester.request(requireActivity(), new String[]{"android.permission.READ_CONTACTS"}, 62);
					return;
				}
			} else {
				Context context = getContext();
				SharedPreferences sharedPreferences = null;
				if (context != null) {
					sharedPreferences = context.getSharedPreferences("Settings", 0);
				}
				if (sharedPreferences != null) {
					editor = sharedPreferences.edit();
				} else {
					editor = null;
				}
				if (editor != null) {
					editor.putBoolean("showContacts", z);
				}
				if (editor != null) {
					editor.apply();
					return;
				}
				return;
			}
		}
		// Reached only when z is false, because every branch of the enabling path returns.
		Context context = getContext();
		SharedPreferences prefs = null;
		if (context != null) {
			prefs = context.getSharedPreferences("Settings", 0);
		}
		SharedPreferences.Editor prefsEditor = null;
		if (prefs != null) {
			prefsEditor = prefs.edit();
		}
		if (prefsEditor != null) {
			prefsEditor.putBoolean("showContacts", z);
		}
		if (prefsEditor != null) {
			prefsEditor.apply();
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// Kotlin's parameter check throws at once if the framework passed a null view.
		Intrinsics.checkNotNullParameter(view, "view");
		// Reads through the host activity's application context, which resolves the same named
		// "Settings" file that the setters open through getContext.
		Context context = getActivity();
		SharedPreferences sharedPreferences = null;
		if (context != null) {
			Context applicationContext = context.getApplicationContext();
			if (applicationContext != null) {
				sharedPreferences = applicationContext.getSharedPreferences("Settings", 0);
			}
		}
		// Switch states are restored before any checked-change listener is attached further down,
		// so these setChecked calls run no listener. A missing "notifyIfBlocking" key counts as
		// checked.
		if (sharedPreferences != null && sharedPreferences.getBoolean("notifyIfBlocking", true)) {
			SettingsBinding binding = this.binding;
			if (binding == null) {
				// throwUninitializedPropertyAccessException always throws, so the following throw
				// null is never reached; the same guard comes before each binding access below.
				Intrinsics.throwUninitializedPropertyAccessException("b");
				throw null;
			}
			binding.switchNotifyIfBlock.setChecked(true);
		}
		// The contact switches default to unchecked when their keys are missing.
		if (sharedPreferences != null && sharedPreferences.getBoolean("ignoreContacts", false)) {
			SettingsBinding binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("b");
				throw null;
			}
			binding.switchIgnoreContacts.setChecked(true);
		}
		if (sharedPreferences != null && sharedPreferences.getBoolean("showContacts", false)) {
			SettingsBinding binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("b");
				throw null;
			}
			binding.switchShowContacts.setChecked(true);
		}
		// Unlike the other switches, block hidden is checked both when the key is missing and when
		// no preferences could be obtained at all.
		if (sharedPreferences == null || sharedPreferences.getBoolean("blockHiddenSet", true)) {
			SettingsBinding binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("b");
				throw null;
			}
			binding.blockHidden.setChecked(true);
		}
		SettingsBinding blackListBinding = this.binding;
		if (blackListBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("b");
			throw null;
		}
		// Each click listener gets this fragment and its own number. The values 0 through 14 are
		// each used once across the fifteen clickable views, and the checked-change listeners use
		// 0 through 3 for the four switches.
		blackListBinding.blackListButton.setOnClickListener(new SettingsClickListener(this, 0));
		SettingsBinding whiteListBinding = this.binding;
		if (whiteListBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("b");
			throw null;
		}
		whiteListBinding.whiteListButton.setOnClickListener(new SettingsClickListener(this, 9));
		// Only the disabled label is set here; otherwise the layout's own text stays until
		// onResume sets it.
		if (isDisabled()) {
			SettingsBinding binding = this.binding;
			if (binding == null) {
				Intrinsics.throwUninitializedPropertyAccessException("b");
				throw null;
			}
			binding.button26.setText(getString(R.string.sSettingsTurnOnSec));
		}
		SettingsBinding versionTextBinding = this.binding;
		if (versionTextBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("b");
			throw null;
		}
		// The version text is a fixed literal and is made clickable further down.
		versionTextBinding.textView14.setText("1.21.4");
		SettingsBinding cacheBinding = this.binding;
		if (cacheBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("b");
			throw null;
		}
		View cacheButton = cacheBinding.buttonCache;
		if (cacheButton != null) {
			cacheButton.setOnClickListener(new SettingsClickListener(this, 10));
		}
		SettingsBinding versionClickBinding = this.binding;
		if (versionClickBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("b");
			throw null;
		}
		versionClickBinding.textView14.setOnClickListener(new SettingsClickListener(this, 11));
		SettingsBinding button26Binding = this.binding;
		if (button26Binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("b");
			throw null;
		}
		button26Binding.button26.setOnClickListener(new SettingsClickListener(this, 12));
		SettingsBinding button32Binding = this.binding;
		if (button32Binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("b");
			throw null;
		}
		button32Binding.button32.setOnClickListener(new SettingsClickListener(this, 13));
		SettingsBinding notifySwitchBinding = this.binding;
		if (notifySwitchBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("b");
			throw null;
		}
		notifySwitchBinding.switchNotifyIfBlock.setOnCheckedChangeListener(new SettingsCheckedListener(this, 1));
		SettingsBinding hiddenSwitchBinding = this.binding;
		if (hiddenSwitchBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("b");
			throw null;
		}
		hiddenSwitchBinding.blockHidden.setOnCheckedChangeListener(new SettingsCheckedListener(this, 2));
		SettingsBinding ignoreSwitchBinding = this.binding;
		if (ignoreSwitchBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("b");
			throw null;
		}
		ignoreSwitchBinding.switchIgnoreContacts.setOnCheckedChangeListener(new SettingsCheckedListener(this, 3));
		SettingsBinding forumBinding = this.binding;
		if (forumBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("b");
			throw null;
		}
		forumBinding.buttonForum.setOnClickListener(new SettingsClickListener(this, 14));
		SettingsBinding showSwitchBinding = this.binding;
		if (showSwitchBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("b");
			throw null;
		}
		showSwitchBinding.switchShowContacts.setOnCheckedChangeListener(new SettingsCheckedListener(this, 0));
		SettingsBinding button33Binding = this.binding;
		if (button33Binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("b");
			throw null;
		}
		button33Binding.button33.setOnClickListener(new SettingsClickListener(this, 1));
		SettingsBinding button55Binding = this.binding;
		if (button55Binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("b");
			throw null;
		}
		button55Binding.button55.setOnClickListener(new SettingsClickListener(this, 2));
		SettingsBinding button38Binding = this.binding;
		if (button38Binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("b");
			throw null;
		}
		button38Binding.button38.setOnClickListener(new SettingsClickListener(this, 3));
		SettingsBinding button39Binding = this.binding;
		if (button39Binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("b");
			throw null;
		}
		button39Binding.button39.setOnClickListener(new SettingsClickListener(this, 4));
		SettingsBinding cloudBinding = this.binding;
		if (cloudBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("b");
			throw null;
		}
		cloudBinding.buttonCloud.setOnClickListener(new SettingsClickListener(this, 5));
		SettingsBinding button40Binding = this.binding;
		if (button40Binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("b");
			throw null;
		}
		button40Binding.button40.setOnClickListener(new SettingsClickListener(this, 6));
		SettingsBinding subscriptionBinding = this.binding;
		if (subscriptionBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("b");
			throw null;
		}
		subscriptionBinding.buttonManageSubscription.setOnClickListener(new SettingsClickListener(this, 7));
		SettingsBinding button34Binding = this.binding;
		if (button34Binding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("b");
			throw null;
		}
		button34Binding.button34.setOnClickListener(new SettingsClickListener(this, 8));
		// Unchecks the contact switches when the contacts permission was not granted.
		NoContactsReceiver noContacts = new NoContactsReceiver(this);
		// Kept in a field so onDestroyView can unregister this exact instance; a new receiver is
		// created each time the view is created.
		noContactsReceiver = noContacts;
		Context receiverContext = requireContext();
		IntentFilter intentFilter = new IntentFilter("CONTACTS_NOT_GRANTED");
		Object lock = ContextSupport.lock;
		// SdkVersion.isAtLeastT picks the newest path, Build.VERSION_CODES.O (API 26) and above
		// take the middle one, and older releases use the plain Context call with no broadcast
		// permission and a null handler, so delivery runs on the main thread.
		if (SdkVersion.isAtLeastT()) {
			ReceiverApi33.registerReceiver(receiverContext, noContacts, intentFilter, null, null, 3);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			ReceiverApi26.registerReceiver(receiverContext, noContacts, intentFilter, null, null, 3);
		} else {
			receiverContext.registerReceiver(noContacts, intentFilter, null, null);
		}
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registration in onViewCreated; without it a recreated view would leave
		// the earlier receiver registered. requireContext throws IllegalStateException if the
		// fragment is no longer attached.
		super.onDestroyView();
		requireContext().unregisterReceiver(noContactsReceiver);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		new ViewModelProvider(this).get(SettingsViewModel.class);
		LayoutInflater layoutInflater = getLayoutInflater();
		// Uses the fragment's own inflater rather than the parameter; with a null parent and
		// attachToRoot false, the root comes back unattached for the fragment's container to add.
		View inflate = layoutInflater.inflate(R.layout.fragment_settings, (ViewGroup) null, false);
		// id always holds the ID being looked up, so a failed lookup leaves the missing view's ID
		// in it for the exception at the end. Example: if button33 is absent, id is R.id.button33
		// when its check fails, and every later lookup is skipped.
		int id = R.id.blackListButton;
		Button button = (Button) ViewFinder.findView(inflate, R.id.blackListButton);
		if (button != null) {
			id = R.id.blockHidden;
			SwitchMaterial switchMaterial = (SwitchMaterial) ViewFinder.findView(inflate, R.id.blockHidden);
			if (switchMaterial != null) {
				id = R.id.button26;
				Button button2 = (Button) ViewFinder.findView(inflate, R.id.button26);
				if (button2 != null) {
					id = R.id.button32;
					Button button3 = (Button) ViewFinder.findView(inflate, R.id.button32);
					if (button3 != null) {
						id = R.id.button33;
						Button button4 = (Button) ViewFinder.findView(inflate, R.id.button33);
						if (button4 != null) {
							id = R.id.button34;
							Button button5 = (Button) ViewFinder.findView(inflate, R.id.button34);
							if (button5 != null) {
								id = R.id.button38;
								Button button6 = (Button) ViewFinder.findView(inflate, R.id.button38);
								if (button6 != null) {
									id = R.id.button39;
									Button button7 = (Button) ViewFinder.findView(inflate, R.id.button39);
									if (button7 != null) {
										id = R.id.button40;
										Button button8 = (Button) ViewFinder.findView(inflate, R.id.button40);
										if (button8 != null) {
											id = R.id.button55;
											Button button9 = (Button) ViewFinder.findView(inflate, R.id.button55);
											if (button9 != null) {
												id = R.id.buttonCache;
												Button button10 = (Button) ViewFinder.findView(inflate, R.id.buttonCache);
												if (button10 != null) {
													id = R.id.buttonCloud;
													Button button11 = (Button) ViewFinder.findView(inflate, R.id.buttonCloud);
													if (button11 != null) {
														id = R.id.buttonForum;
														Button button12 = (Button) ViewFinder.findView(inflate, R.id.buttonForum);
														if (button12 != null) {
															id = R.id.buttonManageSubscription;
															Button button13 = (Button) ViewFinder.findView(inflate, R.id.buttonManageSubscription);
															if (button13 != null) {
																id = R.id.switchIgnoreContacts;
																SwitchMaterial switchMaterial2 = (SwitchMaterial) ViewFinder.findView(inflate, R.id.switchIgnoreContacts);
																if (switchMaterial2 != null) {
																	id = R.id.switchNotifyIfBlock;
																	SwitchMaterial switchMaterial3 = (SwitchMaterial) ViewFinder.findView(inflate, R.id.switchNotifyIfBlock);
																	if (switchMaterial3 != null) {
																		id = R.id.switchShowContacts;
																		SwitchMaterial switchMaterial4 = (SwitchMaterial) ViewFinder.findView(inflate, R.id.switchShowContacts);
																		if (switchMaterial4 != null) {
																			id = R.id.textBlockHidden;
																			// These four text views are only checked for
																			// presence; none of them is passed into the binding.
																			if (((TextView) ViewFinder.findView(inflate, R.id.textBlockHidden)) != null) {
																				id = R.id.textIgnoreContactHelper;
																				if (((TextView) ViewFinder.findView(inflate, R.id.textIgnoreContactHelper)) != null) {
																					id = R.id.textShowContactHelper;
																					if (((TextView) ViewFinder.findView(inflate, R.id.textShowContactHelper)) != null) {
																						id = R.id.textView;
																						if (((TextView) ViewFinder.findView(inflate, R.id.textView)) != null) {
																							id = R.id.textView14;
																							TextView textView = (TextView) ViewFinder.findView(inflate, R.id.textView14);
																							if (textView != null) {
																								id = R.id.whiteListButton;
																								Button button14 = (Button) ViewFinder.findView(inflate, R.id.whiteListButton);
																								if (button14 != null) {
																									// The root is cast to ScrollView, so the layout's
																									// top element must be one; the binding takes the
																									// root and then the found views in the order its
																									// constructor declares.
																									ScrollView scrollView = (ScrollView) inflate;
																									this.binding = new SettingsBinding(scrollView, button, switchMaterial, button2, button3, button4, button5, button6, button7, button8, button9, button10, button11, button12, button13, switchMaterial2, switchMaterial3, switchMaterial4, textView, button14);
																									Intrinsics.checkNotNullExpressionValue(scrollView, "b.root");
																									return scrollView;
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached whenever any lookup returns null; getResourceName turns the numeric id into its
		// resource name for the message.
		throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
	}
}
