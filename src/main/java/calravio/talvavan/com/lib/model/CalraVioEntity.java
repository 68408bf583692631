package calravio.talvavan.com.lib.model;

import java.io.Serializable;
import java.util.List;

/**
 * One block of the CalraVio operating list (/operating/v2/list): its kind (item type, which picks
 * the layout), title image and the materials (entries) it shows.
 */
public class CalraVioEntity implements Serializable {
    public int type;
    public String title;
    public String img_url;
    public List<MaterialBean> material;

    /**
     * Returns type unchanged, so block kinds and item view types share the same values.
     */
    public int getItemType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    public List<MaterialBean> getMaterial() {
        // May be null when the block has no materials.
        return material;
    }

    /** One entry: what it shows and what a click opens (content by content_type). */
    public static class MaterialBean implements Serializable {
        public String title;
        public String img_url;
        public String content;
        public String content_type;
        public String extend_info;
        public String statistics;
        /** Slot of the material inside its block (1-based). */
        public int sort;

        public int getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getContent() {
            return content;
        }

        public String getContent_type() {
            return content_type;
        }

        public String getExtend_info() {
            return extend_info;
        }

        public String getStatistics() {
            return statistics;
        }
    }
}
