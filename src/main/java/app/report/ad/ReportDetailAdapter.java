/*
 * Binds report result items into rows with an optional round icon, a title, an optional sketch, a
 * body text behind a lock overlay, and an optional nested grid of store ads. For a non-null item,
 * each bind sets both the visibility and the text of these views whichever way each check goes,
 * because rows are recycled and would otherwise keep the previous item's state. The lock label
 * depends on isShowPay, and the body appears only when the matching isPay or isShare flag is set.
 * The ad grid of every row that wants ads reads the one adItems list this adapter holds.
 */
package app.report.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.kit.module.common.base.App;
import app.image.ImageHelper;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.measuringtools.liba_base.bean.NormalAdData;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.R;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.bean.SelvelinResultItemBean;

public final class ReportDetailAdapter extends BaseRecyclerAdapter {

    @Override
    public int getItemLayout(int position) {
        return R.layout.ksx_layout_report_detail_item;
    }

    /**
     * A null activity or list makes throwJavaNpe throw. The throw null after it is never reached
     * and only closes the branch for the compiler.
     */
    public ReportDetailAdapter(Activity activity, List list) {
        super(activity, list);
        if (activity == null) {
            Intrinsics.throwJavaNpe("activity");
            throw null;
        }
        if (list == null) {
            Intrinsics.throwJavaNpe("list");
            throw null;
        }
    }

    /**
     * This one list is shared by every row that has ads. Each such row's StoreAdAdapter is built
     * on it or refreshed with it, so all those rows show the same ads. It starts empty, so a row
     * bound while it is still empty gets an empty grid at that bind.
     */
    public List<NormalAdData> adItems = new ArrayList<>();

    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
        SelvelinResultItemBean bean = (SelvelinResultItemBean) item;

        if (bean != null) {
            CharSequence imgUrl = bean.getImgUrl();
            // A null or empty URL hides the icon. A non-empty URL makes it visible again before
            // loading, so a row that last showed an item without an icon gets its icon back.
            if (imgUrl == null || imgUrl.length() == 0) {
                if (holder != null) {
                    ImageView iconView = holder.getImageView(R.id.iv_item_icon);
                    if (iconView != null) {
                        iconView.setVisibility(View.GONE);
                    }
                }
            } else {
                if (holder != null) {
                    ImageView iconView = holder.getImageView(R.id.iv_item_icon);
                    if (iconView != null) {
                        iconView.setVisibility(View.VISIBLE);
                    }
                }
                ImageHelper.SingletonHolder.INSTANCE.loadRoundImage(this.context, bean.getImgUrl(), holder != null ? holder.getImageView(R.id.iv_item_icon) : null, R.color.ksx_color_eeeeee);
            }
            if (holder != null) {
                TextView titleView = holder.getTextView(R.id.tv_item_title);
                if (titleView != null) {
                    titleView.setText(bean.getTagTitle());
                }
            }
            CharSequence sketchContent = bean.getSketchContent();
            // An empty sketch hides the view and a non-empty one shows it again, because recycled
            // rows keep the last state.
            if (sketchContent == null || sketchContent.length() == 0) {
                if (holder != null) {
                    TextView sketchView = holder.getTextView(R.id.tv_item_sketch);
                    if (sketchView != null) {
                        sketchView.setVisibility(View.GONE);
                    }
                }
            } else if (holder != null) {
                TextView sketchView = holder.getTextView(R.id.tv_item_sketch);
                if (sketchView != null) {
                    sketchView.setMinHeight(0);
                    sketchView.setVisibility(View.VISIBLE);
                }
            }
            if (holder != null) {
                // The text is set in both branches, so a hidden sketch view still receives the
                // empty or null text.
                TextView sketchView = holder.getTextView(R.id.tv_item_sketch);
                if (sketchView != null) {
                    sketchView.setText(bean.getSketchContent());
                }
            }
            // Example: with isShowPay true and isPay false, the overlay is shown with the pay-all
            // label and the body is blanked. Once isPay is true, the overlay is hidden and
            // getCenterContent fills the body.
            if (bean.isShowPay()) {
                if (holder != null) {
                    TextView textView = holder.getTextView(R.id.tv_lock);
                    if (textView != null) {
                        String resVal = App.getInstance().getResources().getString(R.string.ksx_pay_all_unlock);
                        // checkExpressionValueIsNotNull throws IllegalStateException if the
                        // resource lookup returns null. The message string is only diagnostic
                        // text.
                        Intrinsics.checkExpressionValueIsNotNull(resVal, "KsxBaseApplication.insta…esources.getString(resId)");
                        textView.setText(resVal);
                    }
                }
                if (!bean.isPay()) {
                    if (holder != null) {
                        ViewGroup vGroup = (ViewGroup) holder.getView(R.id.fl_lock);
                        if (vGroup != null) {
                            vGroup.setVisibility(View.VISIBLE);
                        }
                    }
                    if (holder != null) {
                        TextView textView2 = holder.getTextView(R.id.tv_item_content);
                        if (textView2 != null) {
                            // The body is blanked rather than left alone, so a recycled row does
                            // not keep an earlier item's unlocked text.
                            textView2.setText("");
                        }
                    }
                } else {
                    if (holder != null) {
                        ViewGroup vGroup = (ViewGroup) holder.getView(R.id.fl_lock);
                        if (vGroup != null) {
                            vGroup.setVisibility(View.GONE);
                        }
                    }

                    if (holder != null) {
                        TextView textView = holder.getTextView(R.id.tv_item_content);
                        if (textView != null) {
                            textView.setText(bean.getCenterContent());
                        }
                    }
                }
            } else {
                if (holder != null) {
                    TextView textView = holder.getTextView(R.id.tv_lock);
                    if (textView != null) {
                        String resVal = App.getInstance().getResources().getString(R.string.ksx_share_unlock_item);
                        Intrinsics.checkExpressionValueIsNotNull(resVal, "KsxBaseApplication.insta…esources.getString(resId)");
                        textView.setText(resVal);
                    }
                }
                // This gates on isShare the same way the pay route gates on isPay. When not
                // shared, the overlay is shown and the body cleared. When shared, the overlay is
                // hidden and the center content shown.
                if (!bean.isShare()) {
                    if (holder != null) {
                        ViewGroup vGroup = (ViewGroup) holder.getView(R.id.fl_lock);
                        if (vGroup != null) {
                            vGroup.setVisibility(View.VISIBLE);
                        }
                    }
                    if (holder != null) {
                        TextView textView2 = holder.getTextView(R.id.tv_item_content);
                        if (textView2 != null) {
                            textView2.setText("");
                        }
                    }
                } else {
                    if (holder != null) {
                        ViewGroup vGroup = (ViewGroup) holder.getView(R.id.fl_lock);
                        if (vGroup != null) {
                            vGroup.setVisibility(View.GONE);
                        }
                    }

                    if (holder != null) {
                        TextView textView = holder.getTextView(R.id.tv_item_content);
                        if (textView != null) {
                            textView.setText(bean.getCenterContent());
                        }
                    }
                }
            }
            // This is null when holder is null. Every use below is guarded, so a missing holder or
            // view just skips the ad section.
            RecyclerView adRecycler = holder != null ? holder.getView(R.id.rv_ad) : null;
            if (bean.isAddAd()) {
                if (adRecycler != null) {
                    adRecycler.setVisibility(View.VISIBLE);
                }
                if (adRecycler != null) {
                    Activity activity = this.context;
                    // A new three-column GridLayoutManager is set on each bind of an ad row,
                    // replacing the one from the previous bind.
                    adRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
                }

                // The nested adapter is reused when the recycled row already has a StoreAdAdapter.
                // Otherwise a new one is created on adItems.
                StoreAdAdapter dailyFortuneAdapter = (StoreAdAdapter) ((adRecycler != null ? adRecycler.getAdapter() : null) instanceof StoreAdAdapter ? adRecycler.getAdapter() : null);
                if (dailyFortuneAdapter == null) {
                    if (adRecycler != null) {
                        Activity mContext = this.context;
                        Intrinsics.checkExpressionValueIsNotNull(mContext, "mContext");
                        List<NormalAdData> adItems = this.adItems;
                        adRecycler.setAdapter(new StoreAdAdapter(mContext, adItems));
                    }
                } else {
                    if (adRecycler != null) {
                        StoreAdAdapter storeAdAdapter = (StoreAdAdapter) (adRecycler.getAdapter() instanceof StoreAdAdapter ? adRecycler.getAdapter() : null);
                        if (storeAdAdapter != null) {
                            List<NormalAdData> adItems = this.adItems;
                            // Refreshing through setData keeps this row's existing adapter
                            // instance across binds.
                            storeAdAdapter.setData((List<NormalAdData>) adItems);
                        }
                    }
                }
            } else {
                if (adRecycler != null) {
                    // Rows without ads hide the grid but keep its adapter and layout manager, so a
                    // later ad row that reuses this view refreshes it through setData.
                    adRecycler.setVisibility(View.GONE);
                }
            }
        }
    }
}
