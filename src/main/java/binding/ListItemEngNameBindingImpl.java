/*
 * Binds one name row: it shows the item's English name and formatted use rate, and forwards a tap
 * on the row to the view model's copyName. setItem and setViewModel store a variable, mark a dirty
 * bit and request a rebind; executeBindings later takes and clears the bits and updates only the
 * views whose inputs changed. Bit 1 is the item, bit 2 the view model, and bit 4 the full
 * invalidation set by invalidateAll, which the constructor calls.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kr.co.ixrizo.nametranslator.R;
import kr.co.ixrizo.nametranslator.ui.translatename.NameTranslateViewModel;

import callback.ClickCallback;
import model.NameItem;

public class ListItemEngNameBindingImpl extends ListItemEngNameBinding implements ClickCallback.Listener {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;
	@Nullable
	private final View.OnClickListener itemClickListener;
	private long mDirtyFlags;

	public ListItemEngNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root,
				ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private ListItemEngNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (ConstraintLayout)bindings[0], (TextView)bindings[1], (TextView)bindings[2]);
		this.mDirtyFlags = -1L;
		this.rootLayout.setTag(null);
		this.engNameText.setTag(null);
		this.useRateText.setTag(null);
		this.setRootTag(root);
		// Callback id 1 routes row clicks to onClick below; the listener itself is attached during
		// a pass that carries bit 4.
		this.itemClickListener = new ClickCallback(this, 1);
		this.invalidateAll();
	}

	@Override
	public final void onClick(int callbackId, View view) {
		// The view model is read at click time, so setting a new one needs no listener rebind;
		// with no view model the tap does nothing, and a null item is passed on as is.
		NameItem nameItem = this.item;
		NameTranslateViewModel nameTranslateViewModel = this.viewModel;
		if (nameTranslateViewModel != null) {
			nameTranslateViewModel.copyName(nameItem);
		}
	}

	@Override
	protected void executeBindings() {
		String useRateLabel = null;
		long dirtyFlags;
		// The bits are copied and cleared under the lock, so a setter running meanwhile adds fresh
		// bits for the next pass instead of having them lost.
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		NameItem nameItem = this.item;
		int useRate = 0;
		String engName = null;
		// Mask 5 means the item changed or everything was invalidated. A null item leaves engName
		// null and useRate 0, so the label is still formatted, with 0.
		if ((dirtyFlags & 5L) != 0L) {
			if (nameItem != null) {
				engName = nameItem.getEngName();
				useRate = nameItem.getUseRate();
			}
			useRateLabel = this.useRateText.getResources().getString(R.string.use_rate_data_format, useRate);
		}
		// Only full invalidation (bit 4) attaches the click listener, because the listener object
		// never changes; a view model change alone (bit 2) updates no view.
		if ((dirtyFlags & 4L) != 0L) {
			this.rootLayout.setOnClickListener(this.itemClickListener);
		}
		if ((dirtyFlags & 5L) != 0L) {
			TextViewBindingAdapter.setText(this.engNameText, engName);
			TextViewBindingAdapter.setText(this.useRateText, useRateLabel);
		}
	}

	@Override
	public void setItem(@Nullable NameItem nameItem) {
		this.item = nameItem;
		synchronized (this) {
			this.mDirtyFlags |= 1L;
		}
		this.notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	public void setViewModel(@Nullable NameTranslateViewModel nameTranslateViewModel) {
		this.viewModel = nameTranslateViewModel;
		synchronized (this) {
			this.mDirtyFlags |= 2L;
		}
		this.notifyPropertyChanged(2);
		super.requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.mDirtyFlags != 0L;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 4;
		}
		this.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Ids 1 and 2 are the same variable ids the setters pass to notifyPropertyChanged; any
		// other id is rejected with false.
		if (1 == variableId) {
			this.setItem((NameItem)variable);
		} else if (2 == variableId) {
			this.setViewModel((NameTranslateViewModel)variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}
}
