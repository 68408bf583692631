package oms.mmc.app.eightcharacters.lib_kanshouxiang.view;

/** Told which ring item of a CustomKSXMainView was clicked (0 = first item after the centre). */
public interface OnItemClickListener {
    /**
     * HomeFragment maps positions 0-2 to screens and any other position to knowledge.
     */
    void onItemClick(int position);
}
