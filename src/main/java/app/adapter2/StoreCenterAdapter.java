package app.adapter2;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.kit.module.common.base.App;
import app.image.ImageHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import oms.mmc.fortunetelling.measuringtools.liba_base.bean.NormalAdData;
import oms.mmc.fortunetelling.measuringtools.liba_base.bean.NormalAdStoreData;
import oms.mmc.fortunetelling.measuringtools.liba_core.R;

/**
 * Recycler adapter for store sections; each item is a NormalAdStoreData whose data list fills up
 * to four tiles in the ksx_adapter_store_center layout.
 */
public final class StoreCenterAdapter extends BaseRecyclerAdapter {
    /**
     * The list must be non-null; a null list makes Intrinsics report the "list" parameter, and the
     * constructor never returns normally in that case.
     */
    public StoreCenterAdapter(Activity activity, List list) {
        super(activity, list);
        if (list == null) {
            Intrinsics.throwJavaNpe("list");
            throw null;
        }
    }

    @Override
    public int getItemLayout(int i) {
        return R.layout.ksx_adapter_store_center;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj, int i) {
        Drawable drawable;
        String str;
        NormalAdStoreData normalAdStoreData = (NormalAdStoreData) obj;
        if (normalAdStoreData != null) {
            List<NormalAdData> data = normalAdStoreData.getData();
            if (data != null) {
                if (baseViewHolder != null) {
                    TextView textView = baseViewHolder.getTextView(R.id.tv_title);
                    if (textView != null) {
                        textView.setText(normalAdStoreData.getTitle());
                    }
                }
                if (baseViewHolder != null) {
                    TextView textView2 = baseViewHolder.getTextView(R.id.tv_tag);
                    if (textView2 != null) {
                        textView2.setText(normalAdStoreData.getTag());
                    }
                }
                // Tag backgrounds alternate by adapter position: even positions (0, 2, 4…) use
                // ksx_shape_store_1, odd positions use ksx_shape_store_2.
                if (i % 2 == 0) {
                    if (baseViewHolder != null) {
                        TextView textView3 = baseViewHolder.getTextView(R.id.tv_tag);
                        if (textView3 != null) {
                            int i2 = R.drawable.ksx_shape_store_1;
                            // Below API 21 the theme-aware getDrawable overload does not exist, so
                            // the older single-argument call is used there.
                            if (Build.VERSION.SDK_INT < 21) {
                                drawable = App.getInstance().getResources().getDrawable(i2);
                                str = "KsxBaseApplication.insta…s.getDrawable(drawableId)";
                            } else {
                                drawable = App.getInstance().getResources().getDrawable(i2, App.getInstance().getTheme());
                                str = "KsxBaseApplication.insta…plication.instance.theme)";
                            }
                            // Null check on the loaded drawable; the string is only the expression
                            // label passed to checkExpressionValueIsNotNull.
                            Intrinsics.checkExpressionValueIsNotNull(drawable, str);
                            textView3.setBackground(drawable);
                        }
                    }
                } else if (baseViewHolder != null) {
                    TextView textView4 = baseViewHolder.getTextView(R.id.tv_tag);
                    if (textView4 != null) {
                        int i3 = R.drawable.ksx_shape_store_2;
                        if (Build.VERSION.SDK_INT < 21) {
                            drawable = App.getInstance().getResources().getDrawable(i3);
                            str = "KsxBaseApplication.insta…s.getDrawable(drawableId)";
                        } else {
                            drawable = App.getInstance().getResources().getDrawable(i3, App.getInstance().getTheme());
                            str = "KsxBaseApplication.insta…plication.instance.theme)";
                        }
                        Intrinsics.checkExpressionValueIsNotNull(drawable, str);
                        textView4.setBackground(drawable);
                    }
                }
                // All four tile click listeners are attached regardless of data size; tiles
                // without data are hidden further down, so their listeners cannot be tapped.
                if (baseViewHolder != null) {
                    ViewGroup viewGroup = (ViewGroup) baseViewHolder.getView(R.id.ll_content_1);
                    if (viewGroup != null) {
                        viewGroup.setOnClickListener(new StoreAd1ClickListener(this, baseViewHolder, normalAdStoreData, i));
                    }
                }
                if (baseViewHolder != null) {
                    ViewGroup viewGroup2 = (ViewGroup) baseViewHolder.getView(R.id.ll_content_2);
                    if (viewGroup2 != null) {
                        viewGroup2.setOnClickListener(new StoreAd2ClickListener(this, baseViewHolder, normalAdStoreData, i));
                    }
                }
                if (baseViewHolder != null) {
                    ViewGroup viewGroup3 = (ViewGroup) baseViewHolder.getView(R.id.ll_content_3);
                    if (viewGroup3 != null) {
                        viewGroup3.setOnClickListener(new StoreAd3ClickListener(this, baseViewHolder, normalAdStoreData, i));
                    }
                }
                if (baseViewHolder != null) {
                    ViewGroup viewGroup4 = (ViewGroup) baseViewHolder.getView(R.id.ll_content_4);
                    if (viewGroup4 != null) {
                        viewGroup4.setOnClickListener(new StoreAd4ClickListener(this, baseViewHolder, normalAdStoreData, i));
                    }
                }
                // The layout has four tiles, so only the first four entries are shown; an empty
                // list hides every tile.
                int size = Math.min(data.size(), 4);
                if (size == 1) {
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, data.get(0).getImgUrl(), baseViewHolder != null ? baseViewHolder.getImageView(R.id.iv_photo_1) : null, R.color.ksx_color_d8d8d8);
                    if (baseViewHolder != null) {
                        TextView textView5 = baseViewHolder.getTextView(R.id.tv_second_title_1);
                        if (textView5 != null) {
                            textView5.setText(data.get(0).getTitle());
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup viewGroup5 = (ViewGroup) baseViewHolder.getView(R.id.ll_content_1);
                        if (viewGroup5 != null) {
                            // 0 is View.VISIBLE and 8 is View.GONE; visible tiles always come
                            // first, so with size 2 tiles 1 and 2 show and 3 and 4 collapse.
                            viewGroup5.setVisibility(View.VISIBLE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup viewGroup6 = (ViewGroup) baseViewHolder.getView(R.id.ll_content_2);
                        if (viewGroup6 != null) {
                            // Tiles beyond the data size are set to GONE, not just left empty, so
                            // a recycled row that showed four tiles loses the stale extras.
                            viewGroup6.setVisibility(View.GONE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup viewGroup7 = (ViewGroup) baseViewHolder.getView(R.id.ll_content_3);
                        if (viewGroup7 != null) {
                            viewGroup7.setVisibility(View.GONE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup viewGroup8 = (ViewGroup) baseViewHolder.getView(R.id.ll_content_4);
                        if (viewGroup8 != null) {
                            viewGroup8.setVisibility(View.GONE);
                        }
                    }
                } else if (size == 2) {
                    // Each branch repeats the single-tile steps for every index below the size; a
                    // change to how one tile is bound must be made in every branch.
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, data.get(0).getImgUrl(), baseViewHolder != null ? baseViewHolder.getImageView(R.id.iv_photo_1) : null, R.color.ksx_color_d8d8d8);
                    if (baseViewHolder != null) {
                        TextView textView6 = baseViewHolder.getTextView(R.id.tv_second_title_1);
                        if (textView6 != null) {
                            textView6.setText(data.get(0).getTitle());
                        }
                    }
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, data.get(1).getImgUrl(), baseViewHolder != null ? baseViewHolder.getImageView(R.id.iv_photo_2) : null, R.color.ksx_color_d8d8d8);
                    if (baseViewHolder != null) {
                        TextView textView7 = baseViewHolder.getTextView(R.id.tv_second_title_2);
                        if (textView7 != null) {
                            textView7.setText(data.get(1).getTitle());
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup viewGroup9 = (ViewGroup) baseViewHolder.getView(R.id.ll_content_1);
                        if (viewGroup9 != null) {
                            viewGroup9.setVisibility(View.VISIBLE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup viewGroup10 = (ViewGroup) baseViewHolder.getView(R.id.ll_content_2);
                        if (viewGroup10 != null) {
                            viewGroup10.setVisibility(View.VISIBLE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup viewGroup11 = (ViewGroup) baseViewHolder.getView(R.id.ll_content_3);
                        if (viewGroup11 != null) {
                            viewGroup11.setVisibility(View.GONE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup viewGroup12 = (ViewGroup) baseViewHolder.getView(R.id.ll_content_4);
                        if (viewGroup12 != null) {
                            viewGroup12.setVisibility(View.GONE);
                        }
                    }
                } else if (size == 3) {
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, data.get(0).getImgUrl(), baseViewHolder != null ? baseViewHolder.getImageView(R.id.iv_photo_1) : null, R.color.ksx_color_d8d8d8);
                    if (baseViewHolder != null) {
                        TextView textView8 = baseViewHolder.getTextView(R.id.tv_second_title_1);
                        if (textView8 != null) {
                            textView8.setText(data.get(0).getTitle());
                        }
                    }
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, data.get(1).getImgUrl(), baseViewHolder != null ? baseViewHolder.getImageView(R.id.iv_photo_2) : null, R.color.ksx_color_d8d8d8);
                    if (baseViewHolder != null) {
                        TextView textView9 = baseViewHolder.getTextView(R.id.tv_second_title_2);
                        if (textView9 != null) {
                            textView9.setText(data.get(1).getTitle());
                        }
                    }
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, data.get(2).getImgUrl(), baseViewHolder != null ? baseViewHolder.getImageView(R.id.iv_photo_3) : null, R.color.ksx_color_d8d8d8);
                    if (baseViewHolder != null) {
                        TextView textView10 = baseViewHolder.getTextView(R.id.tv_second_title_3);
                        if (textView10 != null) {
                            textView10.setText(data.get(2).getTitle());
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup viewGroup13 = (ViewGroup) baseViewHolder.getView(R.id.ll_content_1);
                        if (viewGroup13 != null) {
                            viewGroup13.setVisibility(View.VISIBLE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup viewGroup14 = (ViewGroup) baseViewHolder.getView(R.id.ll_content_2);
                        if (viewGroup14 != null) {
                            viewGroup14.setVisibility(View.VISIBLE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup viewGroup15 = (ViewGroup) baseViewHolder.getView(R.id.ll_content_3);
                        if (viewGroup15 != null) {
                            viewGroup15.setVisibility(View.VISIBLE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup viewGroup16 = (ViewGroup) baseViewHolder.getView(R.id.ll_content_4);
                        if (viewGroup16 != null) {
                            viewGroup16.setVisibility(View.GONE);
                        }
                    }
                } else if (size == 4) {
                    // With four entries every tile is filled and made visible; index n of data
                    // maps to iv_photo_(n+1) and tv_second_title_(n+1).
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, data.get(0).getImgUrl(), baseViewHolder != null ? baseViewHolder.getImageView(R.id.iv_photo_1) : null, R.color.ksx_color_d8d8d8);
                    if (baseViewHolder != null) {
                        TextView textView11 = baseViewHolder.getTextView(R.id.tv_second_title_1);
                        if (textView11 != null) {
                            textView11.setText(data.get(0).getTitle());
                        }
                    }
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, data.get(1).getImgUrl(), baseViewHolder != null ? baseViewHolder.getImageView(R.id.iv_photo_2) : null, R.color.ksx_color_d8d8d8);
                    if (baseViewHolder != null) {
                        TextView textView12 = baseViewHolder.getTextView(R.id.tv_second_title_2);
                        if (textView12 != null) {
                            textView12.setText(data.get(1).getTitle());
                        }
                    }
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, data.get(2).getImgUrl(), baseViewHolder != null ? baseViewHolder.getImageView(R.id.iv_photo_3) : null, R.color.ksx_color_d8d8d8);
                    if (baseViewHolder != null) {
                        TextView textView13 = baseViewHolder.getTextView(R.id.tv_second_title_3);
                        if (textView13 != null) {
                            textView13.setText(data.get(2).getTitle());
                        }
                    }
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, data.get(3).getImgUrl(), baseViewHolder != null ? baseViewHolder.getImageView(R.id.iv_photo_4) : null, R.color.ksx_color_d8d8d8);
                    if (baseViewHolder != null) {
                        TextView textView14 = baseViewHolder.getTextView(R.id.tv_second_title_4);
                        if (textView14 != null) {
                            textView14.setText(data.get(3).getTitle());
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup viewGroup17 = (ViewGroup) baseViewHolder.getView(R.id.ll_content_1);
                        if (viewGroup17 != null) {
                            viewGroup17.setVisibility(View.VISIBLE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup viewGroup18 = (ViewGroup) baseViewHolder.getView(R.id.ll_content_2);
                        if (viewGroup18 != null) {
                            viewGroup18.setVisibility(View.VISIBLE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup viewGroup19 = (ViewGroup) baseViewHolder.getView(R.id.ll_content_3);
                        if (viewGroup19 != null) {
                            viewGroup19.setVisibility(View.VISIBLE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup viewGroup20 = (ViewGroup) baseViewHolder.getView(R.id.ll_content_4);
                        if (viewGroup20 != null) {
                            viewGroup20.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    int[] ids = {R.id.ll_content_1, R.id.ll_content_2, R.id.ll_content_3, R.id.ll_content_4};
                    for (int id : ids) {
                        ViewGroup emptyGroup = baseViewHolder != null ? (ViewGroup) baseViewHolder.getView(id) : null;
                        if (emptyGroup != null) {
                            emptyGroup.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }
}
