/*
 * Drives the name translation screen: four LiveData values from the view model (empty message,
 * search keyword, empty flag, result items) are observed and pushed into views, while user input
 * flows back as view model calls. Each LiveData owns one dirty bit (1, 2, 4, 8), the view model 16
 * and full invalidation 32. Change handlers only set bits; setViewModel also requests a rebind.
 * executeBindings takes and clears the bits, re-reads only the affected LiveData, re-registers
 * their observers and updates the matching views. Listeners are built once and read the view model
 * when fired.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.co.ixrizo.nametranslator.R;
import kr.co.ixrizo.nametranslator.ui.translatename.NameTranslateViewModel;

import app.common.BindingAdaptersKt;
import callback.ActionCallback;
import callback.ClickCallback;
import callback.TextChangedCallback;
import model.NameItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class NameTranslateBindingImpl extends NameTranslateBinding
		implements ActionCallback.Listener, ClickCallback.Listener, TextChangedCallback.Listener {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Layout views with no bound expression go to slots 6 to 14 of the 15-slot bindings array;
	 * slots 0 to 5 hold the root and the views bound below.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	@NonNull
	private final ConstraintLayout rootLayout;
	@Nullable
	private final Function0<Unit> searchActionListener;
	@Nullable
	private final View.OnClickListener translateClickListener;
	@Nullable
	private final View.OnClickListener clearClickListener;
	@Nullable
	private final TextViewBindingAdapter.OnTextChanged nameTextWatcher;
	private long mDirtyFlags;

	static {
		sViewsWithIds.put(R.id.guidelineStart, 6);
		sViewsWithIds.put(R.id.guidelineEnd, 7);
		sViewsWithIds.put(R.id.guidelineTop, 8);
		sViewsWithIds.put(R.id.label_background, 9);
		sViewsWithIds.put(R.id.labelEngName, 10);
		sViewsWithIds.put(R.id.labelUseRate, 11);
		sViewsWithIds.put(R.id.pbar_loading, 12);
		sViewsWithIds.put(R.id.bottomDivider, 13);
		sViewsWithIds.put(R.id.banner_container, 14);
	}

	public NameTranslateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root,
				ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
	}

	private NameTranslateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// A local field count of 4 matches the four LiveData observer slots, 0 to 3, used in
		// executeBindings and onFieldChange.
		super(bindingComponent, root, 4, (LinearLayout)bindings[14], (View)bindings[13], (AppCompatEditText)bindings[2],
				(Guideline)bindings[7], (Guideline)bindings[6], (Guideline)bindings[8], (ImageView)bindings[3],
				(ImageView)bindings[1], (View)bindings[9], (TextView)bindings[10], (TextView)bindings[11],
				(ProgressBar)bindings[12], (RecyclerView)bindings[4], (TextView)bindings[5]);
		this.mDirtyFlags = -1L;
		this.nameEditText.setTag(null);
		this.clearButton.setTag(null);
		this.translateButton.setTag(null);
		this.rootLayout = (ConstraintLayout)bindings[0];
		this.rootLayout.setTag(null);
		this.resultList.setTag(null);
		this.resultText.setTag(null);
		this.setRootTag(root);
		// Callback ids decide the routing: 3 is the keyboard search action, 1 the translate
		// button, 4 the clear button and 2 the text watcher; onClick tells 1 and 4 apart by this
		// id.
		this.searchActionListener = new ActionCallback(this, 3);
		this.translateClickListener = new ClickCallback(this, 1);
		this.clearClickListener = new ClickCallback(this, 4);
		this.nameTextWatcher = new TextChangedCallback(this, 2);
		// Sets the flags to bit 32 alone; every mask in executeBindings includes 32, so the first
		// pass binds everything.
		this.invalidateAll();
	}

	private boolean onResultTextChanged(LiveData<String> liveData, int bindingKey) {
		// Only field id 0 marks the observed value as changed, and returning true tells the base
		// class a rebind is needed; the three handlers below work the same way with their own
		// bits.
		if (bindingKey == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 1L;
			}
			return true;
		} else {
			return false;
		}
	}

	private boolean onResultListChanged(LiveData<List<NameItem>> liveData, int bindingKey) {
		if (bindingKey == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 8L;
			}
			return true;
		} else {
			return false;
		}
	}

	private boolean onInputTextChanged(LiveData<String> liveData, int bindingKey) {
		if (bindingKey == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 2L;
			}
			return true;
		} else {
			return false;
		}
	}

	private boolean onIsEmptyChanged(LiveData<Boolean> liveData, int bindingKey) {
		if (bindingKey == 0) {
			synchronized (this) {
				this.mDirtyFlags |= 4L;
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final void onTextChanged(int id, CharSequence text, int start, int before, int count) {
		NameTranslateViewModel nameTranslateViewModel = this.viewModel;
		if (nameTranslateViewModel != null) {
			// Each keystroke forwards the whole current text. If that changes the searchKeyword
			// LiveData, bit 2 rebinds the edit text, and TextViewBindingAdapter.setText skips
			// unchanged text, so typing is not reset.
			nameTranslateViewModel.setSearchKeyword(text);
		}
	}

	@Override
	public final Unit onSearchAction(int id) {
		NameTranslateViewModel nameTranslateViewModel = this.viewModel;
		if (nameTranslateViewModel != null) {
			// The search action and the translate button both submit the keyword LiveData's
			// current value, which may be null: the action calls submitNameRetry, the button
			// submitNameStart.
			LiveData<String> liveData = nameTranslateViewModel.getSearchKeyword();
			if (liveData != null) {
				nameTranslateViewModel.submitNameRetry(liveData.getValue());
			}
		}
		return null;
	}

	@Override
	public final void onClick(int callbackId, View view) {
		NameTranslateViewModel nameTranslateViewModel;
		if (callbackId != 1) {
			if (callbackId == 4 && (nameTranslateViewModel = this.viewModel) != null) {
				nameTranslateViewModel.clearSearch();
			}
		} else {
			nameTranslateViewModel = this.viewModel;
			if (nameTranslateViewModel != null) {
				LiveData<String> liveData = nameTranslateViewModel.getSearchKeyword();
				if (liveData != null) {
					nameTranslateViewModel.submitNameStart(liveData.getValue());
				}
			}
		}
	}

	@Override
	public void setViewModel(@Nullable NameTranslateViewModel nameTranslateViewModel) {
		this.viewModel = nameTranslateViewModel;
		synchronized (this) {
			// Bit 16 is part of every mask in executeBindings, so a new view model re-reads and
			// re-registers all four LiveData.
			this.mDirtyFlags |= 16L;
		}
		this.notifyPropertyChanged(2);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
		NameTranslateViewModel nameTranslateViewModel = this.viewModel;
		int visibility = View.VISIBLE;
		String emptyMessage = null;
		String searchKeyword = null;
		List<NameItem> items = null;
		// 63 is bits 1 through 32 together. Each inner mask is one LiveData bit plus 16 and 32: 49
		// for the empty message, 50 the keyword, 52 the empty flag, 56 the items. Example: only
		// the empty flag emits, so bit 4 is set, only the 52 blocks run, and only the result
		// text's visibility changes.
		if ((dirtyFlags & 63L) != 0L) {
			if ((dirtyFlags & 49L) != 0L) {
				LiveData<String> liveData = nameTranslateViewModel != null ? nameTranslateViewModel.getEmptyMessage()
						: null;
				// With no view model this registers null, which drops the observer held in slot 0.
				this.updateLiveDataRegistration(0, liveData);
				if (liveData != null) {
					emptyMessage = liveData.getValue();
				}
			}
			if ((dirtyFlags & 50L) != 0L) {
				LiveData<String> liveData = nameTranslateViewModel != null ? nameTranslateViewModel.getSearchKeyword()
						: null;
				this.updateLiveDataRegistration(1, liveData);
				if (liveData != null) {
					searchKeyword = liveData.getValue();
				}
			}
			if ((dirtyFlags & 52L) != 0L) {
				LiveData<Boolean> liveData = nameTranslateViewModel != null ? nameTranslateViewModel.isEmpty()
						: null;
				this.updateLiveDataRegistration(2, liveData);
				// safeUnbox turns a null value into false, so a missing or unset flag hides the
				// result text with GONE.
				boolean shown = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
				if ((dirtyFlags & 52L) != 0L) {
					dirtyFlags |= shown ? 128L : 64L;
				}
				visibility = shown ? View.VISIBLE : View.GONE;
			}
			if ((dirtyFlags & 56L) != 0L) {
				LiveData<List<NameItem>> liveData = nameTranslateViewModel != null ? nameTranslateViewModel.getItems()
						: null;
				this.updateLiveDataRegistration(3, liveData);
				if (liveData != null) {
					items = liveData.getValue();
				}
			}
		}
		if ((dirtyFlags & 50L) != 0L) {
			TextViewBindingAdapter.setText(this.nameEditText, searchKeyword);
		}
		// The keyboard search action, the text watcher and both click listeners are attached only
		// on full invalidation, since they are fixed objects that look up the view model when
		// fired.
		if ((dirtyFlags & 32L) != 0L) {
			BindingAdaptersKt.bindKeyboardSearch(this.nameEditText, this.searchActionListener);
			TextViewBindingAdapter.setTextWatcher(this.nameEditText, null, this.nameTextWatcher, null, null);
			this.clearButton.setOnClickListener(this.clearClickListener);
			this.translateButton.setOnClickListener(this.translateClickListener);
		}
		if ((dirtyFlags & 56L) != 0L) {
			BindingAdaptersKt.bindItems(this.resultList, items);
		}
		if ((dirtyFlags & 49L) != 0L) {
			TextViewBindingAdapter.setText(this.resultText, emptyMessage);
		}
		if ((dirtyFlags & 52L) != 0L) {
			this.resultText.setVisibility(visibility);
		}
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
			this.mDirtyFlags = 32;
		}
		this.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slot numbers follow the updateLiveDataRegistration calls: 0 the empty message, 1 the
		// keyword, 2 the empty flag, 3 the items.
		switch (localFieldId) {
		case 0:
			return this.onResultTextChanged((LiveData<String>)object, fieldId);
		case 1:
			return this.onInputTextChanged((LiveData<String>)object, fieldId);
		case 2:
			return this.onIsEmptyChanged((LiveData<Boolean>)object, fieldId);
		case 3:
			return this.onResultListChanged((LiveData<List<NameItem>>)object, fieldId);
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object viewModel) {
		boolean variableSet = true;
		// Only variable id 2, the view model, is accepted, the same id setViewModel passes to
		// notifyPropertyChanged.
		if (2 == variableId) {
			this.setViewModel((NameTranslateViewModel)viewModel);
		} else {
			variableSet = false;
		}
		return variableSet;
	}
}
