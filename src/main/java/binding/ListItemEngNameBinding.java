/*
 * Holds the views of one list row that shows an English name and its use rate, plus the two
 * bindable variables the row reads: the NameItem to show and the NameTranslateViewModel that
 * handles taps. Callers get an instance from inflate and then call setItem and setViewModel, whose
 * bodies live in the concrete subclass. The getters return whatever was last set, or null before
 * that.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.ixrizo.nametranslator.R;
import kr.co.ixrizo.nametranslator.ui.translatename.NameTranslateViewModel;

import model.NameItem;

public abstract class ListItemEngNameBinding extends ViewDataBinding {
	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final TextView engNameText;
	@NonNull
	public final TextView useRateText;
	@Bindable
	protected NameItem item;
	@Bindable
	protected NameTranslateViewModel viewModel;

	protected ListItemEngNameBinding(Object object, View view, int localFieldCount, ConstraintLayout rootLayout,
			TextView engNameText, TextView useRateText) {
		super(object, view, localFieldCount);
		this.rootLayout = rootLayout;
		this.engNameText = engNameText;
		this.useRateText = useRateText;
	}

	/**
	 * Uses the default DataBindingComponent, so callers need not pass one.
	 */
	@NonNull
	public static ListItemEngNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup,
			boolean attachToParent) {
		return inflate(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static ListItemEngNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup,
			boolean attachToParent, @Nullable Object object) {
		// Inflates list_item_eng_name; the cast assumes the binding that layout produces is this
		// type.
		return (ListItemEngNameBinding)inflateInternal(inflater, R.layout.list_item_eng_name, viewGroup, attachToParent,
				object);
	}

	@Nullable
	public NameItem getItem() {
		return this.item;
	}

	@Nullable
	public NameTranslateViewModel getViewModel() {
		return this.viewModel;
	}

	public abstract void setItem(@Nullable NameItem nameItem);

	public abstract void setViewModel(@Nullable NameTranslateViewModel nameTranslateViewModel);
}
