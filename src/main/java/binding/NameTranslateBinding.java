/*
 * Declares the view references and the single bindable view model for the name translation screen:
 * an input field with translate and clear buttons, result labels, list and text, a progress bar,
 * guidelines and a banner container. The concrete subclass maps each view from the inflated layout
 * and implements setViewModel, which stores the value and schedules a rebind. getViewModel returns
 * the last value set, or null before any.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.ixrizo.nametranslator.ui.translatename.NameTranslateViewModel;

public abstract class NameTranslateBinding extends ViewDataBinding {
	@NonNull
	public final LinearLayout bannerContainer;
	@NonNull
	public final View bottomDivider;
	@NonNull
	public final AppCompatEditText nameEditText;
	@NonNull
	public final Guideline guidelineEnd;
	@NonNull
	public final Guideline guidelineStart;
	@NonNull
	public final Guideline guidelineTop;
	@NonNull
	public final ImageView clearButton;
	@NonNull
	public final ImageView translateButton;
	@NonNull
	public final View labelBackground;
	@NonNull
	public final TextView labelEngName;
	@NonNull
	public final TextView labelUseRate;
	@NonNull
	public final ProgressBar loadingProgress;
	@NonNull
	public final RecyclerView resultList;
	@NonNull
	public final TextView resultText;
	/**
	 * Written by the subclass's setViewModel and read whenever views are rebound or a view event
	 * fires.
	 */
	@Bindable
	protected NameTranslateViewModel viewModel;

	/**
	 * Views arrive in this fixed parameter order; the subclass picks each one out of its mapped
	 * bindings array, so the two orders must agree.
	 */
	protected NameTranslateBinding(Object object, View view, int localFieldCount, LinearLayout bannerContainer,
			View bottomDivider, AppCompatEditText nameEditText, Guideline guidelineEnd, Guideline guidelineStart,
			Guideline guidelineTop, ImageView clearButton, ImageView translateButton, View labelBackground,
			TextView labelEngName, TextView labelUseRate, ProgressBar loadingProgress, RecyclerView resultList,
			TextView resultText) {
		super(object, view, localFieldCount);
		this.bannerContainer = bannerContainer;
		this.bottomDivider = bottomDivider;
		this.nameEditText = nameEditText;
		this.guidelineEnd = guidelineEnd;
		this.guidelineStart = guidelineStart;
		this.guidelineTop = guidelineTop;
		this.clearButton = clearButton;
		this.translateButton = translateButton;
		this.labelBackground = labelBackground;
		this.labelEngName = labelEngName;
		this.labelUseRate = labelUseRate;
		this.loadingProgress = loadingProgress;
		this.resultList = resultList;
		this.resultText = resultText;
	}

	@Nullable
	public NameTranslateViewModel getViewModel() {
		return this.viewModel;
	}

	public abstract void setViewModel(@Nullable NameTranslateViewModel nameTranslateViewModel);
}
