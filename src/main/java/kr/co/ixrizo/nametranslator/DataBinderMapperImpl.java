/*
 * Maps the app's two layouts to their data bindings and back. getDataBinder builds a binding only
 * when the layout id and the root view's tag agree. getLayoutId turns a tag into its layout id.
 * convertBrIdToString names the binding variable ids. collectDependencies adds the base adapters'
 * mapper.
 */
package kr.co.ixrizo.nametranslator;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

import binding.ListItemEngNameBindingImpl;
import binding.NameTranslateBindingImpl;

/**
 * What the data-binding compiler would generate: the app's layouts to their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The tag carried by the root view of activity_name_translate.
     */
    private static final String TAG_NAME_TRANSLATE = "layout/activity_name_translate_0";
    private static final String TAG_LIST_ITEM_ENG_NAME = "layout/list_item_eng_name_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.activity_name_translate && TAG_NAME_TRANSLATE.equals(tag)) {
            return new NameTranslateBindingImpl(component, view);
        }
        if (layoutId == R.layout.list_item_eng_name && TAG_LIST_ITEM_ENG_NAME.equals(tag)) {
            return new ListItemEngNameBindingImpl(component, view);
        }
        // A known layout id whose view has a different or missing tag throws; a missing tag gives
        // "Received: null".
        if (layoutId == R.layout.activity_name_translate || layoutId == R.layout.list_item_eng_name) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        // Layout ids other than these two give null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No multi-view layouts are mapped, so this form always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (TAG_NAME_TRANSLATE.equals(tag)) {
            return R.layout.activity_name_translate;
        }
        // An unknown or null tag gives 0.
        return TAG_LIST_ITEM_ENG_NAME.equals(tag) ? R.layout.list_item_eng_name : 0;
    }

    /**
     * Variable ids as the bindings use them: 1 item, 2 viewModel.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 maps to "_all", and any id above 2 gives null.
        switch (localId) {
            case 0: return "_all";
            case 1: return "item";
            case 2: return "viewModel";
            default: return null;
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.<DataBinderMapper>singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
