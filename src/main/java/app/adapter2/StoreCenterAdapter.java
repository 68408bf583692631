/*
 * Binds each store section to a row holding a title, a tag and four product tiles. convert sets
 * the section's title and tag, picks the tag background by whether the row position is even or
 * odd, and attaches a separate click listener to each tile container. It then fills tiles from the
 * section's data list, where tile n shows entry n-1's image in iv_photo_n and title in
 * tv_second_title_n, and it makes the filled tiles visible and hides the rest. A null section or
 * null data list leaves the row unbound. Drawables come from the application instance's resources
 * and theme.
 */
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
 * Keeps no fields of its own; everything a bind needs comes from the item, the holder, the
 * position and the inherited context.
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
        // The view type is ignored, so every section uses the same store-center layout however
        // many entries it has.
        return R.layout.ksx_adapter_store_center;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj, int position) {
        Drawable drawable;
        String str;
        // Items must be NormalAdStoreData sections; the cast has no type check, so any other item
        // type throws ClassCastException.
        NormalAdStoreData normalAdStoreData = (NormalAdStoreData) obj;
        // With a null section or a null entry list the method returns without touching any view,
        // so no title, tag, listener or tile is set for this bind.
        if (normalAdStoreData != null) {
            // The list is read once, and the same list feeds both the cap and every tile index
            // below.
            List<NormalAdData> data = normalAdStoreData.getData();
            if (data != null) {
                if (baseViewHolder != null) {
                    // Title and tag come from the section itself, not from its entries; each step
                    // re-checks the holder, so a null holder skips every view lookup.
                    TextView titleView = baseViewHolder.getTextView(R.id.tv_title);
                    if (titleView != null) {
                        titleView.setText(normalAdStoreData.getTitle());
                    }
                }
                if (baseViewHolder != null) {
                    TextView tagView = baseViewHolder.getTextView(R.id.tv_tag);
                    if (tagView != null) {
                        tagView.setText(normalAdStoreData.getTag());
                    }
                }
                // Tag backgrounds alternate by row: positions 0, 2 and 4 use ksx_shape_store_1 and
                // positions 1, 3 and 5 use ksx_shape_store_2. Both branches set the background on
                // every bind, so the colour follows the position the row is bound at.
                if (position % 2 == 0) {
                    if (baseViewHolder != null) {
                        TextView tagView = baseViewHolder.getTextView(R.id.tv_tag);
                        if (tagView != null) {
                            int drawableId = R.drawable.ksx_shape_store_1;
                            // Resources.getDrawable(int, Theme) exists only from API 21; older
                            // devices get the one-argument overload, which takes no theme.
                            if (Build.VERSION.SDK_INT < 21) {
                                drawable = App.getInstance().getResources().getDrawable(drawableId);
                                str = "KsxBaseApplication.insta…s.getDrawable(drawableId)";
                            } else {
                                // The theme passed is the application's, not the activity's, so
                                // any theme attributes the drawable uses resolve against the app
                                // theme.
                                drawable = App.getInstance().getResources().getDrawable(drawableId, App.getInstance().getTheme());
                                str = "KsxBaseApplication.insta…plication.instance.theme)";
                            }
                            // Null check on the loaded drawable; the string is only the expression
                            // label passed to checkExpressionValueIsNotNull.
                            Intrinsics.checkExpressionValueIsNotNull(drawable, str);
                            tagView.setBackground(drawable);
                        }
                    }
                } else if (baseViewHolder != null) {
                    TextView tagView = baseViewHolder.getTextView(R.id.tv_tag);
                    if (tagView != null) {
                        // Same loading steps as the even branch, using the second shape.
                        int drawableId = R.drawable.ksx_shape_store_2;
                        if (Build.VERSION.SDK_INT < 21) {
                            drawable = App.getInstance().getResources().getDrawable(drawableId);
                            str = "KsxBaseApplication.insta…s.getDrawable(drawableId)";
                        } else {
                            drawable = App.getInstance().getResources().getDrawable(drawableId, App.getInstance().getTheme());
                            str = "KsxBaseApplication.insta…plication.instance.theme)";
                        }
                        Intrinsics.checkExpressionValueIsNotNull(drawable, str);
                        tagView.setBackground(drawable);
                    }
                }
                if (baseViewHolder != null) {
                    // Listeners go on all four containers before visibility is decided, so hidden
                    // tiles hold one too. Each listener gets this adapter, the holder, the whole
                    // section and the row position rather than a single entry.
                    ViewGroup content1 = baseViewHolder.getView(R.id.ll_content_1);
                    if (content1 != null) {
                        // A new listener is built on every bind, so after a holder is reused, its
                        // tile listeners hold the section now shown and not the one bound before.
                        content1.setOnClickListener(new StoreAd1ClickListener(this, baseViewHolder, normalAdStoreData, position));
                    }
                }
                if (baseViewHolder != null) {
                    ViewGroup content2 = baseViewHolder.getView(R.id.ll_content_2);
                    if (content2 != null) {
                        content2.setOnClickListener(new StoreAd2ClickListener(this, baseViewHolder, normalAdStoreData, position));
                    }
                }
                if (baseViewHolder != null) {
                    ViewGroup content3 = baseViewHolder.getView(R.id.ll_content_3);
                    if (content3 != null) {
                        content3.setOnClickListener(new StoreAd3ClickListener(this, baseViewHolder, normalAdStoreData, position));
                    }
                }
                if (baseViewHolder != null) {
                    ViewGroup content4 = baseViewHolder.getView(R.id.ll_content_4);
                    if (content4 != null) {
                        content4.setOnClickListener(new StoreAd4ClickListener(this, baseViewHolder, normalAdStoreData, position));
                    }
                }
                // The layout has four tiles, so only the first four entries are shown; an empty
                // list hides every tile.
                int size = Math.min(data.size(), 4);
                // The branches below differ only in how many tiles they fill. Example: a section
                // with one entry gives size 1, so tile 1 shows entry 0 and tiles 2 to 4 are
                // hidden.
                if (size == 1) {
                    // loadImage receives the context, the entry's image URL, the tile's ImageView
                    // (null when the holder is null) and the ksx_color_d8d8d8 colour resource;
                    // every tile load in this method passes the same colour.
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, data.get(0).getImgUrl(), baseViewHolder != null ? baseViewHolder.getImageView(R.id.iv_photo_1) : null, R.color.ksx_color_d8d8d8);
                    if (baseViewHolder != null) {
                        TextView secondTitle1 = baseViewHolder.getTextView(R.id.tv_second_title_1);
                        if (secondTitle1 != null) {
                            // Entries are dereferenced directly, so each entry in the shown range
                            // must be non-null, or getImgUrl and getTitle throw
                            // NullPointerException.
                            secondTitle1.setText(data.get(0).getTitle());
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup content1 = baseViewHolder.getView(R.id.ll_content_1);
                        if (content1 != null) {
                            // Tile 1 is made visible explicitly because an empty section bound
                            // earlier to this holder would have hidden it.
                            content1.setVisibility(View.VISIBLE);
                        }
                    }
                    // Every branch sets visibility for all four tiles, so a holder last bound with
                    // more entries does not keep extra tiles showing.
                    if (baseViewHolder != null) {
                        ViewGroup content2 = baseViewHolder.getView(R.id.ll_content_2);
                        if (content2 != null) {
                            content2.setVisibility(View.GONE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup content3 = baseViewHolder.getView(R.id.ll_content_3);
                        if (content3 != null) {
                            content3.setVisibility(View.GONE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup content4 = baseViewHolder.getView(R.id.ll_content_4);
                        if (content4 != null) {
                            content4.setVisibility(View.GONE);
                        }
                    }
                } else if (size == 2) {
                    // With two entries, tiles 1 and 2 show entries 0 and 1, and tiles 3 and 4 are
                    // hidden.
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, data.get(0).getImgUrl(), baseViewHolder != null ? baseViewHolder.getImageView(R.id.iv_photo_1) : null, R.color.ksx_color_d8d8d8);
                    if (baseViewHolder != null) {
                        TextView secondTitle1 = baseViewHolder.getTextView(R.id.tv_second_title_1);
                        if (secondTitle1 != null) {
                            secondTitle1.setText(data.get(0).getTitle());
                        }
                    }
                    // Tile 2 takes entry 1; the same index pattern continues for tiles 3 and 4 in
                    // the larger branches.
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, data.get(1).getImgUrl(), baseViewHolder != null ? baseViewHolder.getImageView(R.id.iv_photo_2) : null, R.color.ksx_color_d8d8d8);
                    if (baseViewHolder != null) {
                        TextView secondTitle2 = baseViewHolder.getTextView(R.id.tv_second_title_2);
                        if (secondTitle2 != null) {
                            secondTitle2.setText(data.get(1).getTitle());
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup content1 = baseViewHolder.getView(R.id.ll_content_1);
                        if (content1 != null) {
                            content1.setVisibility(View.VISIBLE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup content2 = baseViewHolder.getView(R.id.ll_content_2);
                        if (content2 != null) {
                            content2.setVisibility(View.VISIBLE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup content3 = baseViewHolder.getView(R.id.ll_content_3);
                        if (content3 != null) {
                            content3.setVisibility(View.GONE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup content4 = baseViewHolder.getView(R.id.ll_content_4);
                        if (content4 != null) {
                            content4.setVisibility(View.GONE);
                        }
                    }
                } else if (size == 3) {
                    // Three entries fill tiles 1 to 3, and only tile 4 is hidden.
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, data.get(0).getImgUrl(), baseViewHolder != null ? baseViewHolder.getImageView(R.id.iv_photo_1) : null, R.color.ksx_color_d8d8d8);
                    if (baseViewHolder != null) {
                        TextView secondTitle1 = baseViewHolder.getTextView(R.id.tv_second_title_1);
                        if (secondTitle1 != null) {
                            secondTitle1.setText(data.get(0).getTitle());
                        }
                    }
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, data.get(1).getImgUrl(), baseViewHolder != null ? baseViewHolder.getImageView(R.id.iv_photo_2) : null, R.color.ksx_color_d8d8d8);
                    if (baseViewHolder != null) {
                        TextView secondTitle2 = baseViewHolder.getTextView(R.id.tv_second_title_2);
                        if (secondTitle2 != null) {
                            secondTitle2.setText(data.get(1).getTitle());
                        }
                    }
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, data.get(2).getImgUrl(), baseViewHolder != null ? baseViewHolder.getImageView(R.id.iv_photo_3) : null, R.color.ksx_color_d8d8d8);
                    if (baseViewHolder != null) {
                        TextView secondTitle3 = baseViewHolder.getTextView(R.id.tv_second_title_3);
                        if (secondTitle3 != null) {
                            secondTitle3.setText(data.get(2).getTitle());
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup content1 = baseViewHolder.getView(R.id.ll_content_1);
                        if (content1 != null) {
                            content1.setVisibility(View.VISIBLE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup content2 = baseViewHolder.getView(R.id.ll_content_2);
                        if (content2 != null) {
                            content2.setVisibility(View.VISIBLE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup content3 = baseViewHolder.getView(R.id.ll_content_3);
                        if (content3 != null) {
                            content3.setVisibility(View.VISIBLE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup content4 = baseViewHolder.getView(R.id.ll_content_4);
                        if (content4 != null) {
                            content4.setVisibility(View.GONE);
                        }
                    }
                } else if (size == 4) {
                    // Because of the cap, this branch is reached for any list of four or more
                    // entries; with seven entries, all four tiles are filled from entries 0 to 3
                    // and entries 4 to 6 are never shown.
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, data.get(0).getImgUrl(), baseViewHolder != null ? baseViewHolder.getImageView(R.id.iv_photo_1) : null, R.color.ksx_color_d8d8d8);
                    if (baseViewHolder != null) {
                        TextView secondTitle1 = baseViewHolder.getTextView(R.id.tv_second_title_1);
                        if (secondTitle1 != null) {
                            secondTitle1.setText(data.get(0).getTitle());
                        }
                    }
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, data.get(1).getImgUrl(), baseViewHolder != null ? baseViewHolder.getImageView(R.id.iv_photo_2) : null, R.color.ksx_color_d8d8d8);
                    if (baseViewHolder != null) {
                        TextView secondTitle2 = baseViewHolder.getTextView(R.id.tv_second_title_2);
                        if (secondTitle2 != null) {
                            secondTitle2.setText(data.get(1).getTitle());
                        }
                    }
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, data.get(2).getImgUrl(), baseViewHolder != null ? baseViewHolder.getImageView(R.id.iv_photo_3) : null, R.color.ksx_color_d8d8d8);
                    if (baseViewHolder != null) {
                        TextView secondTitle3 = baseViewHolder.getTextView(R.id.tv_second_title_3);
                        if (secondTitle3 != null) {
                            secondTitle3.setText(data.get(2).getTitle());
                        }
                    }
                    // Tile 4 is filled only in this branch, since it is the only branch that keeps
                    // ll_content_4 visible.
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(this.context, data.get(3).getImgUrl(), baseViewHolder != null ? baseViewHolder.getImageView(R.id.iv_photo_4) : null, R.color.ksx_color_d8d8d8);
                    if (baseViewHolder != null) {
                        TextView secondTitle4 = baseViewHolder.getTextView(R.id.tv_second_title_4);
                        if (secondTitle4 != null) {
                            secondTitle4.setText(data.get(3).getTitle());
                        }
                    }
                    // Without these VISIBLE calls, a holder whose tiles were hidden by an earlier,
                    // shorter section would keep them hidden.
                    if (baseViewHolder != null) {
                        ViewGroup content1 = baseViewHolder.getView(R.id.ll_content_1);
                        if (content1 != null) {
                            content1.setVisibility(View.VISIBLE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup content2 = baseViewHolder.getView(R.id.ll_content_2);
                        if (content2 != null) {
                            content2.setVisibility(View.VISIBLE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup content3 = baseViewHolder.getView(R.id.ll_content_3);
                        if (content3 != null) {
                            content3.setVisibility(View.VISIBLE);
                        }
                    }
                    if (baseViewHolder != null) {
                        ViewGroup content4 = baseViewHolder.getView(R.id.ll_content_4);
                        if (content4 != null) {
                            content4.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // The capped size lies in 0 to 4, so this branch runs only for size 0; it
                    // loops over the four container ids instead of repeating the guarded blocks,
                    // and it loads no image or title.
                    int[] ids = {R.id.ll_content_1, R.id.ll_content_2, R.id.ll_content_3, R.id.ll_content_4};
                    for (int id : ids) {
                        // Without a holder, each lookup yields null and the loop changes nothing.
                        ViewGroup emptyGroup = baseViewHolder != null ? baseViewHolder.getView(id) : null;
                        if (emptyGroup != null) {
                            emptyGroup.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }
}
