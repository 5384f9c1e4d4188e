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

/**
 * Holds one final reference per view in the name-translate layout plus the bound view model.
 */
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
	@Bindable
	protected NameTranslateViewModel viewModel;

	/**
	 * The view arguments are stored in the given order, so the subclass must pass them matching
	 * the field order.
	 */
	protected NameTranslateBinding(Object object, View view, int localFieldCount, LinearLayout linearLayout, View view2,
			AppCompatEditText appCompatEditText, Guideline guideline, Guideline guideline2, Guideline guideline3,
			ImageView imageView, ImageView imageView2, View view3, TextView textView, TextView textView2,
			ProgressBar progressBar, RecyclerView recyclerView, TextView textView3) {
		super(object, view, localFieldCount);
		this.bannerContainer = linearLayout;
		this.bottomDivider = view2;
		this.nameEditText = appCompatEditText;
		this.guidelineEnd = guideline;
		this.guidelineStart = guideline2;
		this.guidelineTop = guideline3;
		this.clearButton = imageView;
		this.translateButton = imageView2;
		this.labelBackground = view3;
		this.labelEngName = textView;
		this.labelUseRate = textView2;
		this.loadingProgress = progressBar;
		this.resultList = recyclerView;
		this.resultText = textView3;
	}

	@Nullable
	public NameTranslateViewModel getViewModel() {
		return this.viewModel;
	}

	/**
	 * Subclass records the new model and schedules a rebind.
	 */
	public abstract void setViewModel(@Nullable NameTranslateViewModel nameTranslateViewModel);
}
