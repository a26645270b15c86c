/*
 * Fills the goods item's name and price texts from an AppGoods value. setGoods, or setVariable
 * with id 2, stores the value and sets a dirty bit, and requestRebind schedules the work.
 * executeBindings reads and clears the bits under the instance lock. It then writes the three
 * texts if either the goods bit or the full-refresh bit from invalidateAll is set.
 */
package com.obdera.prettycamera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obdera.prettycamera.R;

import galbedex.lib.entity.AppGoods;

public class VipGoodsItem1BindingImpl extends VipGoodsItem1Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 3 are missing from this table because those text views are found through the
        // layout's binding tags rather than by id, which is why their tags are cleared in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootLayout, 4);
        sViewsWithIds.put(R.id.goodsBg, 5);
        sViewsWithIds.put(R.id.discount, 6);
        sViewsWithIds.put(R.id.itemSel, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public VipGoodsItem1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover the root at 0 and the highest index used, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VipGoodsItem1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[5]
            , (AppCompatTextView) bindings[7]
            , (ConstraintLayout) bindings[4]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.goodsName.setTag(null);
        this.nowPrice.setTag(null);
        this.originPrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. It falls inside the 0x3 mask that executeBindings
                // tests, so the first pass writes the texts even when no goods were set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is recognised, and it is the same number that setGoods sends to
        // notifyPropertyChanged; any other id returns false.
        if (2 == variableId) {
            setGoods((AppGoods) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGoods(@Nullable AppGoods Goods) {
        this.mGoods = Goods;
        synchronized(this) {
            // The OR keeps a pending full-refresh bit, so calling setGoods before the first pass
            // does not cancel it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags in one locked step means that a setGoods arriving during a
        // pass sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String goodsNameText = null;
        String nowPriceText = null;
        String originPriceText = null;
        AppGoods goods = mGoods;

        if ((dirtyFlags & 0x3L) != 0) {
            String goodsOriginPrice = null;
            String goodsNowPrice = null;
            if (goods != null) {
                goodsOriginPrice = goods.getOriginPrice();
                goodsNameText = goods.getName();
                goodsNowPrice = goods.getNowPrice();
            }
            // prices are shown as "(\uffe5price)"
            originPriceText = ("(\uffe5" + goodsOriginPrice) + ")";
            nowPriceText = ("(\uffe5" + goodsNowPrice) + ")";
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.goodsName, goodsNameText);
            TextViewBindingAdapter.setText(this.nowPrice, nowPriceText);
            TextViewBindingAdapter.setText(this.originPrice, originPriceText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): goods
        flag 1 (0x2L): null
        flag mapping end*/
}
