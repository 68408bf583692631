/*
 * Binds a feed of blocks, one CalraVioEntity per row: the entity's item type selects a layout, and
 * the bind switch fills that layout from the entity's material list. Every row first shows or
 * hides its title image, then fills its type-specific content: a banner, a news flipper, fixed ad
 * slots, a set of icons or a nested RecyclerView fed by one of the small item adapters. All taps
 * end in an ItemClickListener call with the activity and the tapped material, made either by a
 * click listener class or by bindAdLayout. Those listener objects and the nested adapters take
 * activity and itemListener from this adapter.
 */
package calravio.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageHelper;
import calravio.talvavan.com.lib.R;
import calravio.talvavan.com.lib.model.CalraVioEntity;
import calravio.talvavan.com.lib.model.CalraVioEntity.MaterialBean;
import calravio.talvavan.com.lib.weight.AdLayout;
import calravio.talvavan.com.lib.weight.BannerImageLoader;
import calravio.module.list.ui.decoration.DividerDecoration;
import calravio.module.list.ui.decoration.GridDividerDecoration;
import calravio.module.list.ui.listener.ItemClickListener;

import com.youth.banner.Banner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-type list adapter: each CalraVioEntity's item type picks one of the layouts registered
 * below, and the switch in the bind method fills that layout.
 */
public class CalraVioAdapter extends BaseQuickAdapter<CalraVioEntity, BaseViewHolder> {
    /**
     * Context for image loading, inflation and dp conversion, and the first argument of every
     * item-click callback; each nested adapter created in the bind gets it too.
     */
    public Activity activity;
    /**
     * Nested adapters copy this reference when they are created, so reassigning it reaches their
     * rows only after a rebind, while the banner, news, icon-slot and bindAdLayout listeners read
     * it at click time.
     */
    public ItemClickListener itemListener;
    /** Set by the host before the list is shown: the host itself handles the clicks of every block. */
    public boolean customMode;

    public CalraVioAdapter(Activity activity, List<CalraVioEntity> calravioList, ItemClickListener itemListener) {
        // Layout id 0 is passed because each row's layout comes from the type delegate, not from
        // one fixed layout.
        super(0, calravioList);
        this.activity = activity;
        this.itemListener = itemListener;
        MultiTypeDelegate<CalraVioEntity> typeDelegate = new MultiTypeDelegate<CalraVioEntity>() {
            @Override
            protected int getItemType(CalraVioEntity entity) {
                // The entity decides its own row type, which has to be one of the numbers
                // registered below for a layout to exist.
                return entity.getItemType();
            }
        };

        // item type -> layout
        setMultiTypeDelegate(typeDelegate);
        // Types 4, 5, 8 and 10 share one layout, and 2 and 11 share another, so only the bind
        // switch tells them apart, for example by column count or layout manager.
        typeDelegate.registerItemType(1, R.layout.lingji_ce_suan_item_1);
        typeDelegate.registerItemType(2, R.layout.lingji_ce_suan_item_2_11);
        typeDelegate.registerItemType(3, R.layout.lingji_ce_suan_item_3);
        typeDelegate.registerItemType(4, R.layout.lingji_ce_suan_item_4_5_8_10);
        typeDelegate.registerItemType(5, R.layout.lingji_ce_suan_item_4_5_8_10);
        typeDelegate.registerItemType(6, R.layout.lingji_ce_suan_item_6);
        typeDelegate.registerItemType(7, R.layout.lingji_ce_suan_item_7);
        typeDelegate.registerItemType(8, R.layout.lingji_ce_suan_item_4_5_8_10);
        typeDelegate.registerItemType(10, R.layout.lingji_ce_suan_item_4_5_8_10);
        typeDelegate.registerItemType(11, R.layout.lingji_ce_suan_item_2_11);
        typeDelegate.registerItemType(15, R.layout.lingji_ce_suan_item_15);
        typeDelegate.registerItemType(16, R.layout.lingji_ce_suan_item_custom_view);
        typeDelegate.registerItemType(17, R.layout.lingji_ce_suan_item_17);
    }

    @Override
    public void convert(BaseViewHolder item, CalraVioEntity price) {
        // Each registered layout is expected to contain iv_title, because the title image is
        // handled before the type switch for every row.
        ImageView ivTitle = item.getView(R.id.iv_title);
        // A null or empty URL hides the title image; setting VISIBLE in the other branch undoes a
        // GONE left on a recycled row.
        if (TextUtils.isEmpty(price.getImg_url())) {
            ivTitle.setVisibility(View.GONE);
        } else {
            ivTitle.setVisibility(View.VISIBLE);
            ImageHelper.SingletonHolder.INSTANCE.loadImage(activity, price.getImg_url(), ivTitle, 0);
        }
        RecyclerView recyclerView;
        IconAdapter iconAdapter;
        AdAdapter adAdapter;
        IconMoreAdapter iconMoreAdapter;
        ProductAdapter productAdapter;
        ImageAdapter imageAdapter;
        // Switches on the holder's view type, which the delegate took from the entity's item type.
        switch (item.getItemViewType()) {
            case 1:

                // Collects the image URL of each material in list order, so banner page i maps
                // back to material i in BannerItemListener.
                ArrayList list = new ArrayList<String>();
                for (int i = 0; i < price.getMaterial().size(); i++) {
                    list.add(price.getMaterial().get(i).getImg_url());
                }
                Banner banner = item.getView(R.id.banner);
                // No materials means no pages, so the banner is hidden rather than started empty.
                if (list.size() > 0) {
                    banner.setVisibility(View.VISIBLE);
                    banner.setImageLoader(new BannerImageLoader());
                    banner.setImages(list);
                    // Pages advance every 3000 ms once the banner is started.
                    banner.setDelayTime(3000);
                    banner.setOnBannerListener(new BannerItemListener(this, price));

                    // Started only after the loader, images, delay and listener are set, so it
                    // runs with the whole setup.
                    banner.start();
                } else {
                    banner.setVisibility(View.GONE);
                }
                break;
            case 2:
                recyclerView = item.getView(R.id.recycleView);
                // Four columns: eight materials give two rows of four icons. A fresh IconAdapter
                // over the entity's list is made on every bind.
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
                iconAdapter = new IconAdapter(activity, R.layout.lingji_ce_suan_icon_item, price.getMaterial(), itemListener);
                recyclerView.setAdapter(iconAdapter);
                break;
            case 3:

                // Adds one inflated news view per material to the flipper; the views of an earlier
                // bind are removed first, so a rebound row does not repeat its news.
                ViewFlipper vf = item.getView(R.id.flipper);
                vf.removeAllViews();
                for (int i = 0; i < price.getMaterial().size(); i++) {
                    final View view = View.inflate(activity, R.layout.lingji_ce_suan_news_layout, null);
                    MaterialBean materialBean = price.getMaterial().get(i);
                    view.setOnClickListener(new NewsClickListener(this, materialBean));
                    TextView tv = (TextView) view.findViewById(R.id.tv_content);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_news);
                    tv.setText(price.getMaterial().get(i).getTitle());
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(activity, price.getMaterial().get(i).getImg_url(), iv, R.drawable.lingji_loading_icon);
                    vf.addView(view);
                }

                break;
            case 4:
                recyclerView = item.getView(R.id.recycleView4);
                // Two columns here and three in type 5, over the same view id: six materials give
                // three rows of two here, or two rows of three in type 5.
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                // Adds the divider decoration only once; a recycled view keeps the one it already
                // has when it is rebound.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new GridDividerDecoration(activity, dp2px(activity, 1), R.color.lineView));
                }
                // The cells use the plain ad item layout; type 10 uses the margin variant.
                adAdapter = new AdAdapter(activity, R.layout.lingji_ce_suan_icon_ad_item, price.getMaterial(), itemListener);
                recyclerView.setAdapter(adAdapter);

                break;
            case 5:
                recyclerView = item.getView(R.id.recycleView4);
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new GridDividerDecoration(activity, dp2px(activity, 1), R.color.lineView));
                }
                adAdapter = new AdAdapter(activity, R.layout.lingji_ce_suan_icon_ad_item, price.getMaterial(), itemListener);
                recyclerView.setAdapter(adAdapter);


                break;
            case 6:
                // Type 6 has three fixed slots, filled by each material's sort value rather than
                // its position in the list.
                AdLayout layout1 = item.getView(R.id.adLayout6_1);
                AdLayout layout2 = item.getView(R.id.adLayout6_2);
                AdLayout layout3 = item.getView(R.id.adLayout6_3);
                for (int i = 0; i < price.getMaterial().size(); i++) {
                    MaterialBean materialBean = price.getMaterial().get(i);
                    // Only sort 1, 2 and 3 are placed and any other sort is skipped; when two
                    // materials share a sort, the later one binds last and its click listener
                    // replaces the earlier one's.
                    if ((price.getMaterial().get(i).getSort() == 1)) {
                        bindAdLayout(layout1, materialBean);
                    } else if ((price.getMaterial().get(i).getSort() == 2)) {
                        bindAdLayout(layout2, materialBean);
                    } else if ((price.getMaterial().get(i).getSort() == 3)) {
                        bindAdLayout(layout3, materialBean);
                    }
                }


                break;
            case 7:
                AdLayout layout71 = item.getView(R.id.adLayout7_1);
                AdLayout layout72 = item.getView(R.id.adLayout7_2);
                AdLayout layout73 = item.getView(R.id.adLayout7_3);
                AdLayout layout74 = item.getView(R.id.adLayout7_4);
                AdLayout layout75 = item.getView(R.id.adLayout7_5);
                // Same placement by sort as type 6, over five slots: a material with sort 4 lands
                // in adLayout7_4 whatever its index.
                for (int i = 0; i < price.getMaterial().size(); i++) {
                    MaterialBean materialBean = price.getMaterial().get(i);
                    if ((price.getMaterial().get(i).getSort() == 1)) {
                        bindAdLayout(layout71, materialBean);
                    } else if ((price.getMaterial().get(i).getSort() == 2)) {
                        bindAdLayout(layout72, materialBean);
                    } else if ((price.getMaterial().get(i).getSort() == 3)) {
                        bindAdLayout(layout73, materialBean);
                    } else if ((price.getMaterial().get(i).getSort() == 4)) {
                        bindAdLayout(layout74, materialBean);
                    } else if ((price.getMaterial().get(i).getSort() == 5)) {
                        bindAdLayout(layout75, materialBean);
                    }

                }


                break;
            case 8:
                recyclerView = item.getView(R.id.recycleView4);
                // horizontal, not reversed
                recyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, false));
                iconMoreAdapter = new IconMoreAdapter(activity, R.layout.lingji_ce_suan_icon_more_item, price.getMaterial(), itemListener);
                recyclerView.setAdapter(iconMoreAdapter);
                break;

            case 10:
                recyclerView = item.getView(R.id.recycleView4);
                // Two columns like type 4, but with no divider decoration; the list is padded
                // instead.
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                // 8 dp in pixels, applied to all four sides: at density 3.0 that is (int)(8 × 3.0
                // + 0.5) = 24 px.
                int margin = dp2px(activity, 8);
                recyclerView.setPadding(margin, margin, margin, margin);
                adAdapter = new AdAdapter(activity, R.layout.lingji_ce_suan_icon_ad_item_margin, price.getMaterial(), itemListener);
                recyclerView.setAdapter(adAdapter);
                break;
            case 11:
                recyclerView = item.getView(R.id.recycleView);
                // Vertical list whose divider decoration is added only while none is present, as
                // in types 4 and 5.
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new DividerDecoration(activity, 1, dp2px(activity, 1), R.color.lineView));
                }
                // Each material becomes a product row; ProductAdapter also reads the material's
                // extend_info for the row text.
                productAdapter = new ProductAdapter(activity, R.layout.item_list_kaiyun_shengpin_view, price.getMaterial(), itemListener);
                recyclerView.setAdapter(productAdapter);
                break;
            case 15:


                String img_url = price.getImg_url();
                // img_url is split on ';' for the two title slots; a null or empty URL gives an
                // empty array, so split is never called on it.
                String[] imgUrlSplit = TextUtils.isEmpty(img_url) ? new String[0] : img_url.split(";");

                // Only exactly two parts fill the title slots: "a;b" loads a and b, while one part
                // or three leave both slots untouched.
                if (imgUrlSplit.length == 2) {
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(activity, imgUrlSplit[0], item.getView(R.id.iv_title1), 0);
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(activity, imgUrlSplit[1], item.getView(R.id.iv_title2), 0);
                }
                // Eight fixed icon slots, filled by material index. Materials beyond the eighth
                // are not shown.
                ArrayList<ImageView> ivList = new ArrayList<>();
                ivList.add(item.getView(R.id.iv_icon1));
                ivList.add(item.getView(R.id.iv_icon2));
                ivList.add(item.getView(R.id.iv_icon3));
                ivList.add(item.getView(R.id.iv_icon4));
                ivList.add(item.getView(R.id.iv_icon5));
                ivList.add(item.getView(R.id.iv_icon6));
                ivList.add(item.getView(R.id.iv_icon7));
                ivList.add(item.getView(R.id.iv_icon8));
                // Stops at whichever runs out first, materials or slots: five materials fill icons
                // 1 to 5 and leave 6 to 8 as they were.
                for (int i = 0; i < price.getMaterial().size() && i < ivList.size(); i++) {
                    ImageHelper.SingletonHolder.INSTANCE.loadImage(activity, price.getMaterial().get(i).getImg_url(),
                            ivList.get(i), 0);

                    MaterialBean materialBean = price.getMaterial().get(i);
                    // A new listener on each bind ties each icon to the material now at its index.
                    ivList.get(i).setOnClickListener(new MaterialClickListener(this, materialBean));
                }
                break;

            case 17:
                recyclerView = item.getView(R.id.recycleView);
                // Vertical list with one ImageAdapter row per material.
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                imageAdapter = new ImageAdapter(activity, R.layout.lingji_ce_suan_item_list, price.getMaterial(), itemListener);
                recyclerView.setAdapter(imageAdapter);
                break;


            // Types without a case get only the title image handling done above the switch.
            default:
                break;
        }
    }

    /**
     * Converts dp to pixels with the display density; adding 0.5 makes the int cast round to
     * nearest, so 1 dp at density 2.75 gives (int)(3.25) = 3, and at density 1.5 gives (int)(2.0)
     * = 2.
     */
    public final int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Fills one fixed slot for types 6 and 7 and wires its tap the way AdClickListener does: track
     * the view, then call the item listener with the activity and this material.
     */
    public final void bindAdLayout(AdLayout adLayout, MaterialBean material) {
        adLayout.setData(activity, material);
        // The anonymous listener captures the material argument and reads itemListener and
        // activity from this adapter when tapped.
        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.auto.track.agent.ClickTracker.trackClick(v);
                itemListener.onItemClick(activity, material);
            }
        });

    }

}
