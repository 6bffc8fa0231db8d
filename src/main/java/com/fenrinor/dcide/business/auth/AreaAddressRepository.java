/*
 * Looks up area names in the Location and LocationDictionary tables, joined on LocationCode and
 * limited to the app's current lcid, and builds AreaAddress rows through DbHelper with one
 * RowMapper per query. Codes are read in three-character levels: a child lookup binds the parent
 * code plus three underscores as the LIKE pattern, and names are built from the 3- and 6-character
 * prefixes. getSceneAreaName keeps a per-lcid code-to-name map in a static cache for five minutes
 * and falls back to getFullAreaName, which calls getShortName once for each level it joins.
 */
package com.fenrinor.dcide.business.auth;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.db.DbHelper;
import com.fenrinor.dcide.model.AreaAddress;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 地域地址库
 */
public class AreaAddressRepository {
	
	/**
	 * Shared by all instances; values are CacheEntry objects whose data is a Map from code to
	 * short name. Two callers that find a stale entry at once may both rebuild it, and the last
	 * put wins.
	 */
	private static ConcurrentHashMap cache = new ConcurrentHashMap();

	/** 
	 * 取地域编码的短名
	 * @param areaCode
	 * @return	返回该编码的短名，没有匹配项时返回null
	 */
	public String getShortName(final String areaCode) {
		// areaCode is the LIKE pattern with no wildcard added, so a plain code matches itself;
		// only Status 1 rows in the current lcid are kept.
		final String sql = "select  ta.*  , tb.shortName from  Location ta , LocationDictionary tb  where ta.LocationCode = tb.LocationCode and ta.locationCode like ? and ta.Status=1 and tb.lcid = ? order by tb.SortValue";
		// CodeAreaMapper stamps every row with areaCode instead of the row's own code, so the
		// equals test below holds for the first row returned.
		List<AreaAddress> addresses = DbHelper.getInstance().query(sql, new CodeAreaMapper(this, areaCode), new String[]{areaCode, AppContext.getInstance().getLcid()});
		// A null list gives "", a non-empty list gives the first row's short name, and an empty
		// list gives null.
		if (addresses != null) {
			for (AreaAddress area: addresses) {
				if (area.getLocationCode().equals(areaCode))
					return area.getShortName();
			}
			return null;
		}
		
		return "";
	}
	
	/**
	 * 查找所有地域列表
	 * @return List<AreaAddress> 返回所有全国地域列表
	 */
	public List<AreaAddress>  listAreas(){
		String sql="select  ta.*  , tb.shortName from  Location ta , LocationDictionary tb where ta.LocationCode = tb.LocationCode and ta.locationCode like ? and ta.Status=1 and tb.lcid = ?  order by tb.SortValue";
		String args[]={"___", AppContext.getInstance().getLcid()};//提出所有三位字符的子项
		List<AreaAddress> addresses = DbHelper.getInstance().query(sql, new AllAreasMapper(this), args);
		return addresses;
	}
	
	/**
	 * 查询在指定地域对应的子级地域
	 * @param areaCode 上级地域编码
	 */
	public List<AreaAddress> listAreasUnder(String areaCode){
		String sql="select  ta.*  , tb.shortName from  Location ta , LocationDictionary tb  where ta.LocationCode = tb.LocationCode and ta.locationCode like ? and ta.Status=1 and tb.lcid = ?  order by tb.SortValue";
		// For areaCode "123" the pattern "123___" matches only six-character codes starting with
		// 123, so direct children are returned but not deeper levels.
		List<AreaAddress> addresses=DbHelper.getInstance().query(sql, new AreaSearchMapper(this), new String[]{areaCode+"___", AppContext.getInstance().getLcid()});
		return addresses;
	}

	/**
	 * 查询在指定地域对应的子级地域
	 * @param areaCode 上级地域编码
	 */
	public List<AreaAddress> listAreasForCode(String areaCode){
		String sql="select  ta.*  , tb.shortName from  Location ta , LocationDictionary tb  where ta.LocationCode = tb.LocationCode and ta.locationCode like ? and ta.Status=1 and tb.lcid = ? order by tb.SortValue";
		// Same query and pattern as listAreasUnder; only the mapper differs.
		List<AreaAddress> addresses=DbHelper.getInstance().query(sql, new ChildAreaMapper(this), new String[]{areaCode+"___", AppContext.getInstance().getLcid()});
		return addresses;
	}
	
	/**
	 * 取地域编码所对应的全名
	 * @param areaCode
	 * @return	返回该编码的全名
	 */
	public String getFullAreaName(String areaCode) {
		// Stays "" if an exception is thrown before a branch returns, since the catch only prints
		// the trace.
		String result = "";
		try {
			if (areaCode == null)
				return "";
			else {
				// For "123" the result is getShortName("123"); for "123456" it is name("123") + "
				// " + name("123456"); for "123456789" the prefix is six characters, giving
				// name("123456") + " " + name("123456789"). A null name is joined as the text
				// null.
				if (areaCode.length() <= 6) {
					if (areaCode.length() > 3) {
						result = this.getShortName(areaCode.substring(0, 3)) + " " + getShortName(areaCode);
						return result;
					}
					else {
						result = this.getShortName(areaCode);
						return result;
					}
				}
				else {
					result = this.getShortName(areaCode.substring(0, 6)) + " " + getShortName(areaCode);
					return 	result;
				}	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return result;
	}
	
	/**
	 * 用于找情景的地域名称，长编码时省略第一级地名
	 * @param areaCode
	 */
	public String getSceneAreaName(String areaCode){
		
		String key="scene_map_"+AppContext.getInstance().getLcid();//按lcid缓存
		CacheEntry ent=(CacheEntry) cache.get(key);
		if(ent==null||System.currentTimeMillis()-ent.timestamp>=1000*300){//缓存没数据或超时(5分钟)，重新取数据
			// Unlike the other queries this has no Status filter or ORDER BY and matches every
			// code starting with 001 at any depth, so the map holds all levels under that prefix.
			String sql="select  ta.*  , tb.shortName from  Location ta , LocationDictionary tb   where ta.LocationCode = tb.LocationCode and tb.LocationCode like '001%' and tb.lcid = ?  ";
			final List<AreaAddress> addresses = DbHelper.getInstance().query(sql, new SceneAreaMapper(this), new String[]{AppContext.getInstance().getLcid()});
			Map<String,String> hm=new HashMap<String, String>();
			for (AreaAddress area : addresses) {
				hm.put(area.getLocationCode(), area.getShortName());
			}
			// The timestamp is taken after the query, so the five minutes count from when the map
			// was built.
			ent=new CacheEntry(System.currentTimeMillis(), hm);
			cache.put(key, ent);
		}
		// resolveFromMap gives null when a needed name is absent or the length is not 3, 6 or more
		// than 6; only then does the database get queried.
		String result=resolveFromMap(areaCode, (Map<String,String>)ent.data);
		if(result==null)
			result=getFullAreaName(areaCode);
		return result;
	}
	
	
	/**
	 * 取地域编码所对应的二级地名
	 * @param areaCode
	 * @param map 编码到短名的映射
	 * @return	找不到对应地名时返回null
	 */
	private String resolveFromMap(String areaCode,Map<String,String> map) {
		String result=null;
		if (areaCode == null){
			result = null;
		}else if (areaCode.length()==3) {
			result=map.get(areaCode);
		}else if (areaCode.length()==6) {
			// For "123456" the result is map["123"] + " " + map["123456"], and null unless both
			// are present.
			String countryCode = areaCode.substring(0, 3);
			String provinceCode = areaCode;
			String country=map.get(countryCode);
			String province=map.get(provinceCode);
			if(country!=null&&province!=null)
				result = country+" "+province;
		}else if (areaCode.length() > 6) {
			// For "123456789" the result is map["123456"] + " " + map["123456789"], leaving out
			// the first level; both names must be present.
			String countryCode = areaCode.substring(0, 3);
			String provinceCode =areaCode.substring(0, 6);
			String cityCode = areaCode;
			String country=map.get(countryCode);
			String province=map.get(provinceCode);
			String city=map.get(cityCode);
			if(province!=null&&city!=null)
				result = province+" "+city;
		}
		return result;
	}
}
