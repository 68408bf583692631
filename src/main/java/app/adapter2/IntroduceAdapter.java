/*
 * Binds one IntroduceData item per row of a BaseRecyclerAdapter list using the
 * ksx_adapter_introduce layout. convert writes the name and introduce text as given, rewrites the
 * comma-separated label so each piece sits on its own line, and loads the avatar as a round image
 * through the shared ImageHelper instance with a circle placeholder. A null item skips all
 * binding, and a null holder skips every text view.
 */
package app.adapter2;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.image.ImageHelper;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.measuringtools.liba_base.bean.IntroduceData;
import oms.mmc.fortunetelling.measuringtools.liba_core.R;

public final class IntroduceAdapter extends BaseRecyclerAdapter {
    public IntroduceAdapter(Activity activity, List list) {
        super(activity, list);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.ksx_adapter_introduce;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj, int i) {
        // A null item leaves the row as it is, so a recycled row keeps what an earlier bind wrote.
        IntroduceData introduceData = (IntroduceData) obj;
        List arrayList;
        if (introduceData != null) {
            TextView textView;
            CharSequence label;
            String string;
            if (baseViewHolder != null) {
                textView = baseViewHolder.getTextView(R.id.vTvName);
                if (textView != null) {
                    textView.setText(introduceData.getName());
                }
            }
            if (baseViewHolder != null) {
                textView = baseViewHolder.getTextView(R.id.vTvLabel);
                if (textView != null) {
                    label = introduceData.getLabel();
                    int i2 = 1;
                    arrayList = new ArrayList();
                    // 标签按逗号拆分，每项单独一行
                    try {
                        // i2 starts at 1, meaning no label, and becomes 0 only for a non-null,
                        // non-empty label. A null or empty label therefore leaves the list empty,
                        // and the text view gets an empty string.
                        if (label != null && label.length() != 0) {
                            i2 = 0;
                        }
                        if (i2 == 0) {
                            // Kotlin split with limit 0 keeps every piece, empty ones included, so
                            // "a,,b" gives ["a", "", "b"]. An exception is only printed, and the
                            // list keeps whatever was added before it.
                            arrayList.addAll(kotlin.text.StringsKt.split(label, new String[]{","}, false, 0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StringBuffer stringBuffer = new StringBuffer();
                    i2 = 0;
                    for (Object next : arrayList) {
                        // i holds the next index here, and the position parameter is overwritten.
                        i = i2 + 1;
                        // i2 goes negative only when the index overflows past Integer.MAX_VALUE,
                        // and throwIndexOverflow then throws.
                        if (i2 < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        string = (String) next;
                        stringBuffer.append((String) next);
                        // A newline follows each non-empty piece except the last, and empty pieces
                        // add nothing. "a,,b" gives "a\nb", and "a," gives "a\n".
                        if (i2 != arrayList.size() - 1) {
                            if (string.length() == 0) {
                                i2 = 1;
                            } else {
                                i2 = 0;
                            }
                            if (i2 == 0) {
                                stringBuffer.append("\n");
                            }
                        }
                        // The lines above reuse i2 as the empty flag, so the index must be
                        // restored from i here. Otherwise the next piece would be compared with
                        // position 0 or 1 instead of its real index.
                        i2 = i;
                    }
                    String stringBuffer2 = stringBuffer.toString();
                    textView.setText(stringBuffer2);
                }
            }
            if (baseViewHolder != null) {
                textView = baseViewHolder.getTextView(R.id.vTvContent);
                if (textView != null) {
                    textView.setText(introduceData.getIntroduce());
                }
            }
            string = introduceData.getAvatar();
            // The avatar load still runs when the holder is null and then gets a null image view.
            ImageView imageView = baseViewHolder != null ? baseViewHolder.getImageView(R.id.vIvAvatar) : null;
            ImageHelper.SingletonHolder.INSTANCE.loadRoundImage(this.context, string, imageView, R.drawable.shape_default_circle_bg);
        }
    }
}
