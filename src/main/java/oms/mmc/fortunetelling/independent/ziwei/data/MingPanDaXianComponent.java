package oms.mmc.fortunetelling.independent.ziwei.data;

/**
 * Adds the big-limit (大限) layer queries on top of the natal chart.
 */
public interface MingPanDaXianComponent extends MingPanComponent {

    GongData getDaXianGong(int index);

    /**
     * Looks up a star by key within the big-limit layer.
     */
    Star getDaXianStar(String key);
}
