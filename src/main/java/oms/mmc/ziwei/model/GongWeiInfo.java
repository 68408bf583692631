/*
 * Builds a serializable summary of one palace of a chart: its main stars, its favourable and
 * harmful stars with where each sits, a text description, and a percentage score with a label. The
 * static factory reads the palace, its opposite palace and the two palaces four steps away on
 * either side, and borrows the opposite palace's main stars when the palace has none. It then
 * collects favourable and harmful stars from all four palaces and records pairing on each
 * collected Star through setPaired. Star counts are weighted into two totals that ScoreCalculator
 * turns into the score. The rest of the class is plain accessors for the results.
 */
package oms.mmc.ziwei.model;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.mingpan.MingPanDrawer2;
import oms.mmc.fortunetelling.independent.ziwei.analysis.GongAnalysisFragment;
import oms.mmc.fortunetelling.independent.ziwei.data.GongData;
import oms.mmc.fortunetelling.independent.ziwei.data.MingPan;
import oms.mmc.fortunetelling.independent.ziwei.data.Star;
import oms.mmc.fortunetelling.independent.ziwei.analyzer.GongWeiAnalyzer;
import oms.mmc.fortunetelling.independent.ziwei.analyzer.MingGongAnalyzer;
import oms.mmc.fortunetelling.independent.ziwei.analyzer.MingGongResult;
import oms.mmc.fortunetelling.independent.ziwei.util.ScoreCalculator;

public class GongWeiInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String mainStar;
	private float jiSorce;
	/**
	 * Holds the joined favourable-star names with position suffixes, or a fallback text when there
	 * are none.
	 */
	private String jiStar;
	private String xiongStar;
	private String gongWei;
	private String gongWeiJiXiong;
	/**
	 * Holds the main stars used for analysis, which for an empty palace are those of the opposite
	 * palace.
	 */
	private GongData gongData;//当前的宫位对象
	private List<Star> mainStarList;//主要星集
	
	/**
	 * Star positions are compared with the raw gongIndex in the naming loops but with the
	 * normalized tIndex in the scoring loops, so callers should pass an index that normalizeIndex
	 * leaves unchanged.
	 */
	public static GongWeiInfo getGongWeiInfo(MingPan mingpan,int gongIndex,Context context){

		GongWeiInfo gwi = new GongWeiInfo();
		Resources res = context.getResources();
		SpannableStringBuilder sb = new SpannableStringBuilder();
		GongData now = mingpan.getGongData(gongIndex);
		gwi.setGongData(now);

		// Only type code 0 adds the MingGongAnalyzer section, and the same code also selects the
		// text returned by getGongWeiDesc.
		int c = GongAnalysisFragment.getGongWeiType(mingpan.getMingGongIndex(),gongIndex);

		int tIndex = MingPanDrawer2.normalizeIndex(gongIndex) ; //本宫 index
		// The offsets +6, -4 and +4 select the opposite palace and the two trine palaces, each
		// passed through normalizeIndex before lookup.
		int duiIndex = MingPanDrawer2.normalizeIndex(gongIndex + 6) ;//对宫 index
		int sfIndex = MingPanDrawer2.normalizeIndex(gongIndex - 4);// 三方index
		int ssIndex = MingPanDrawer2.normalizeIndex(gongIndex + 4);// 三合

		int redColor = res.getColor(R.color.oms_mmc_red);

		GongData duiGong = mingpan.getGongData(duiIndex);
		GongData sanfGong = mingpan.getGongData(sfIndex);
		GongData sansGong = mingpan.getGongData(ssIndex);


		List<Star> l = now.getStars();
		List<Star> t =  duiGong.getStars();
		List<Star> s =  sanfGong.getStars();
		List<Star> s2 =  sansGong.getStars();
		
		//宫的名称
		String gName = now.getName();
		boolean tang = false ; //空宫
		List<Star> mStars = GongAnalysisFragment.getMainStars(l);//主星（如果空宫那么就取对宫的主星来断命）

		StringBuffer mStarNames = new StringBuffer();
		// With no main stars, tang is set, the opposite palace's main stars stand in, and a red
		// note naming both palaces is put at the top of the text; tang later wraps the main-star
		// names in the empty-palace string.
		if(mStars.isEmpty()){//空宫
			tang = true ;
			GongData duiNow = mingpan.getGongData(duiIndex);
			mStars = GongAnalysisFragment.getMainStars(t);//取对宫的主星
			sb.append(GongAnalysisFragment.colorText(res.getString(R.string.ziwei_plug_analysis_info_tip, gName,duiNow.getName()),redColor));
			sb.append("\n\n");
		}
		
		Integer[] mids = GongAnalysisFragment.getStarIds(mStars);

		
		if(c == 0 ){
			MingGongAnalyzer dgAnalyzer = new MingGongAnalyzer(context);
			MingGongResult dgResult = dgAnalyzer.analyze(mids);
			sb.append(GongAnalysisFragment.colorText(res.getString(R.string.ziwei_plug_analysis_info_data_minggong_title,dgResult.getTitle()),redColor)).append("\n");
			sb.append(GongAnalysisFragment.titleText(res.getString(R.string.ziwei_plug_analysis_info_title_advantage))).append(dgResult.getAdvantage()).append("\n");
			sb.append(GongAnalysisFragment.titleText(res.getString(R.string.ziwei_plug_analysis_info_title_disadvantage))).append(dgResult.getDisadvantage()).append("\n\n");
		}

		
		/* 宫位的名称 */
		String[] dz = res.getStringArray(R.array.oms_mmc_di_zhi);// 地支
		int di = now.getDiZhi();// 地支 index
		GongWeiAnalyzer gwAnalyzer = new GongWeiAnalyzer(context);
		String gongWei = gwAnalyzer.getGongWeiDesc(c, di);
		// dz[di] requires the palace's earthly-branch index to lie within the branch name array.
		String name = res.getString(R.string.ziwei_plug_analysis_info_title_gongwei, now.getName(), dz[di]);
		gwi.setGongWei(name + gongWei);

		ArrayList<Star> attrStars = new ArrayList<Star>(); //吉星
		ArrayList<Star> bars = new ArrayList<Star>(); //煞星

		// Stars are gathered in a fixed order: own palace, opposite, then the two trine palaces,
		// so names and scoring follow that order.
		attrStars.addAll(GongAnalysisFragment.getJiStars(l));
		attrStars.addAll(GongAnalysisFragment.getJiStars(t));
		attrStars.addAll(GongAnalysisFragment.getJiStars(s));
		attrStars.addAll(GongAnalysisFragment.getJiStars(s2));
		StringBuffer attrStarNames = new StringBuffer(); //吉星处理
		for(Iterator<Star> it = attrStars.iterator();it.hasNext();){
			Star cs = it.next();
			int towIndex = cs.getGongIndex() ;//星所在宫的索引
			String cName = cs.getName();
			Star hua = cs.getHuaStar();
			// The full name is shown only when an attached hua star exists and its id is not 31;
			// the harmful loop below does the reverse and uses the hua star's full name only for
			// id 31.
			if(hua!=null && hua.getStarId()!=31){
				cName = cs.getFullName();
			}
			// A star in none of the four palaces keeps its bare name without a position suffix.
			if(towIndex == gongIndex){
				cName = res.getString(R.string.ziwei_plug_analysis_info_title_in_minggong,cName,gName);
			}else if(towIndex == duiIndex){
				cName = res.getString(R.string.ziwei_plug_analysis_duizhao,cName);
			}else if(towIndex == sfIndex || towIndex == ssIndex){
				cName = res.getString(R.string.ziwei_plug_analysis_jiahui,cName);
			}
			attrStarNames.append(cName);
			// The separator goes only between names, so the joined text never ends with one.
			if(it.hasNext()){
				attrStarNames.append("、");
			}
		}
		
		if(attrStarNames.length() == 0){
			attrStarNames.append(res.getString(R.string.ziwei_plug_analysis_wu_mainstar));
		}
		gwi.setMainStarList(mStars);
		gwi.setJiStar(attrStarNames.toString());
		for (Iterator<Star> it = mStars.iterator(); it.hasNext();) {
			Star cs = it.next();
			mStarNames.append(cs.getName());
			if(it.hasNext()){
				mStarNames.append("、");
			}
		}
		if(tang){//空宫情况下的, 主星的显示
			gwi.setMainStar(context.getString(R.string.ziwei_plug_kong_gong, mStarNames.toString()));
		}else{
			gwi.setMainStar(mStarNames.toString());
		}

		
		StringBuffer badStarNames = new StringBuffer(); //煞星

		bars.addAll(GongAnalysisFragment.getShaStars(l));
		bars.addAll(GongAnalysisFragment.getShaStars(t));
		bars.addAll(GongAnalysisFragment.getShaStars(s));
		bars.addAll(GongAnalysisFragment.getShaStars(s2));
		for(Iterator<Star> it = bars.iterator();it.hasNext();){
			Star cs = it.next();
			String cName = cs.getName();
			int towIndex = cs.getGongIndex() ;
			Star hua = cs.getHuaStar();
			if(hua!=null && hua.getStarId()==31){
				cName = hua.getFullName();
			}
			if(towIndex == gongIndex){
				cName = res.getString(R.string.ziwei_plug_analysis_info_title_in_minggong,cName,gName);
			}else if(towIndex == duiIndex){
				cName = res.getString(R.string.ziwei_plug_analysis_duizhao,cName);
			}else if(towIndex == sfIndex || towIndex == ssIndex){
				cName = res.getString(R.string.ziwei_plug_analysis_jiahui,cName);
			}
			badStarNames.append(cName);

			if(it.hasNext()){
				badStarNames.append("、");
			}
		}
		
		//煞星对数
		ArrayList<Star> t2 = new ArrayList<Star>();
		// Flags are reset before hasPair so a value left on a shared Star from an earlier call is
		// not reused for that star.
		for(int i=0;i<bars.size();i++){
			
			Star star = bars.get(i);
			star.setPaired(false);
			if(GongAnalysisFragment.hasPair(star, bars)){
				star.setPaired(true);
				t2.add(star);
			}
		}
		// t2 holds both members of every pair, so its size halved gives the pair count, each worth
		// 3; five paired stars give (5/2)*3 = 6, dropping the odd one.
		int stsiCount = (t2.size()/2)*3;
		//遍地煞星 即多重煞星
		
		int stsiCountIn = 0;
		int stsiCountOut = 0;
		for(int i=0;i<bars.size();i++){
			Star star = bars.get(i);
			if(!star.isPaired()){
				if(star.getGongIndex() == tIndex){//在本宫中
					stsiCountIn += 1;
				}else{//在其他宫中
					stsiCountOut += 1;
				}
			}
		}
		// Unpaired harmful stars weigh 2 in this palace and 1 elsewhere; one inside and two
		// outside give 1*2 + 2 = 4.
		int stsiCCount = (stsiCountIn*2 + stsiCountOut);
		
		
		int score = stsiCount + stsiCCount;

		
		if(badStarNames.length() == 0){
			badStarNames.append(res.getString(R.string.ziwei_plug_analysis_wu_shaxing));
		}
		gwi.setXiongStar(badStarNames.toString());
		
		//吉星对数
		ArrayList<Star> s2Stars = new ArrayList<Star>();
		// The same pairing pass for favourable stars; it overwrites the flag of any Star that also
		// appeared in the harmful list.
		for(int i=0;i<attrStars.size();i++){
			Star star = attrStars.get(i);
			star.setPaired(false);
			if(GongAnalysisFragment.hasPair(star, attrStars)){
				star.setPaired(true);
				s2Stars.add(star);
			}
		}
		int maxSize = (s2Stars.size()/2)*3;
		
		
		//基础分数的累加
		int a1 = 0;
		
		//遍地吉星 即多重吉星
		List<Star> rs = GongAnalysisFragment.getMultipleStars(attrStars);
		int aSize = rs.size();
		// Multiple-star bonus: one star gives 2 in this palace or 1 elsewhere, two give 3, three
		// give 6, and any other count gives nothing.
		if(aSize==1){// 只有一颗多重星
			Star star = rs.get(0);
			int starGong = star.getGongIndex() ;
			if(starGong == tIndex){//在本宫中
				a1 = 2;//再加上2
			}else{
				a1 = 1;//再加上1
			}
		}else if(aSize == 2){
			a1 = 3;//再加上3
		}else if(aSize == 3){
			a1 = 6;//再加上6
		}
		
		int b1 = 0;
		int b2 = 0;
		for(int i=0;i<attrStars.size();i++){
			Star star = attrStars.get(i);
			int starGong = star.getGongIndex();
			int t1 = star.getType();
			int starId = star.getStarId();

			//跳过不计分的星曜
			if(t1 == 1 || t1 == 0 || starId == 15){
				continue;
			}
			//已成对的星不再计入
			if(!star.isPaired()){
				if(starGong == tIndex){//在本宫中
					b1 += 1;
				}else{//在其他宫中
					b2 += 1;
				}
			}
		}
		// Example: a bonus of 3 with one unpaired star here and two elsewhere gives 3 + 1*2 + 2 =
		// 7, and the pair points in maxSize are added at the call below.
		a1 = a1 + b1*2 + b2;
		
		
		String[] xingxiang = res.getStringArray(R.array.ziwei_plug_xingxiang);
		// The favourable total and the harmful total go in; element 0 is the percentage and
		// element 1, truncated to int, indexes the label array.
		float[] jixiong_score_xingxiang = ScoreCalculator.calculate(a1 + maxSize,score);
		
		// Rounds to two decimals: 73.456 becomes 7345.6, then 7346, then 73.46.
		float jixiong_score = (float)Math.round(jixiong_score_xingxiang[0]*100)/100;
		gwi.setGongWeiJiXiong(res.getString(R.string.ziwei_plug_analysis_gongwei_jixong,jixiong_score+"%",
				xingxiang[(int)jixiong_score_xingxiang[1]]));

		gwi.setJiSorce(jixiong_score);
		
		return gwi;
	}

	public GongData getGongData() {
		return gongData;
	}

	public String getGongWei() {
		return gongWei;
	}

	public String getGongWeiJiXiong() {
		return gongWeiJiXiong;
	}

	public float getJiSorce() {
		return jiSorce;
	}

	public String getJiStar() {
		return jiStar;
	}

	public String getMainStar() {
		return mainStar;
	}

	public List<Star> getMainStarList() {
		return mainStarList;
	}

	public String getXiongStar() {
		return xiongStar;
	}

	public void setGongData(GongData gongData) {
		this.gongData = gongData;
	}

	public void setGongWei(String gongWei) {
		this.gongWei = gongWei;
	}

	public void setGongWeiJiXiong(String gongWeiJiXiong) {
		this.gongWeiJiXiong = gongWeiJiXiong;
	}

	public void setJiSorce(float jiSorce) {
		this.jiSorce = jiSorce;
	}

	public void setJiStar(String jiStar) {
		this.jiStar = jiStar;
	}

	public void setMainStar(String mainStar) {
		this.mainStar = mainStar;
	}

	public void setMainStarList(List<Star> mainStarList) {
		this.mainStarList = mainStarList;
	}

	public void setXiongStar(String xiongStar) {
		this.xiongStar = xiongStar;
	}	
	
	
}
