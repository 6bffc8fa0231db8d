/*
 * Reads localized dictionary data (scenes, product categories, choice reasons, scene categories)
 * from the local database through DbHelper and row mappers. Scene maps, choice-reason maps and the
 * product-category list are kept in a shared static cache. Each cache key is a prefix plus the
 * current LCID, and each entry is stamped with its load time and reloaded once it is five minutes
 * old. Other lookups query the database on every call. Results are typed by unchecked casts, so
 * each query must be paired with a mapper that yields the expected element type.
 */
package com.fenrinor.dcide.business;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.db.DbHelper;
import com.fenrinor.dcide.model.ChoiceReason;
import com.fenrinor.dcide.model.ProductCategory;
import com.fenrinor.dcide.model.Scene;
import com.fenrinor.dcide.model.SceneCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CodeDictionaryRepository {

	/**
	 * Shared by all threads; maps keys such as scene_map_ plus LCID to TimestampedValue entries.
	 * Two callers refreshing at once may both query, and the later put wins.
	 */
	private static ConcurrentHashMap cache = new ConcurrentHashMap();

	public static Scene getScene(String sceneCode) {
		String cacheKey = "scene_map_"
				+ AppContext.getInstance().getLcid();
		TimestampedValue timedVal = (TimestampedValue) cache.get(cacheKey);
		// An entry is stale when it is 300000 ms old or more: loaded at time t, a call at t+299999
		// ms uses the cached map, while a call at t+300000 ms reloads it.
		if (timedVal == null
				|| (System.currentTimeMillis() - timedVal.timestamp) >= (5 * 60 * 1000)) {

			List<Scene> list = (List<Scene>) DbHelper
					.getInstance()
					.query("select  *  from CodeDictionary,Scene where Scene.SceneCode=CodeDictionary.Code and CodeDictionary.lcid = ? ",
							new SceneMapper(), AppContext.getInstance().getLcid());

			Map<String, Scene> map = new HashMap<String, Scene>();
			for (Scene scene : list) {
				map.put(scene.getCode(), scene);
			}
			cache.put(cacheKey, new TimestampedValue(System.currentTimeMillis(), map));
			// Returns null when no scene with that code exists for the current LCID.
			return map.get(sceneCode);
		} else {
			return ((Map<String, Scene>) timedVal.value).get(sceneCode);
		}
	}

	public static List<ProductCategory> getProductCategories() {
		return (List<ProductCategory>) DbHelper
				.getInstance()
				.query("select  ta.* , tb.shortName from  ProductCategory ta , CodeDictionary tb  where ta.ProductCategorycode = tb.code and tb.LCID=? and ta.status=1 order by tb.sortvalue",
						new ProductCategoryMapper(), AppContext.getInstance().getLcid());
	}

	public static List<ChoiceReason> getChoiceReasons(String productCatCode, String choiceCode) {
		// The bind values are in placeholder order: choice code, LCID, then product category code.
		return (List<ChoiceReason>) DbHelper
				.getInstance()
				.query("select * from ProductChoiceReason cr, CodeDictionary cd where cr.ReasonCode = cd.Code and cr.ChoiceCode = ? and cd.LCID = ? and cr.Status = 1 and " +
							"cr.ProductCategoryCode = ? order by sortValue",
						new ChoiceReasonLangNameMapper(), choiceCode,AppContext.getInstance().getLcid(), productCatCode);
	}
	public static List<ChoiceReason> getChoiceReasonsByCodes(List<String> reasonCodes) {

		String cacheKey = "vote_reason_map_"
				+ AppContext.getInstance().getLcid();
		TimestampedValue timedVal = (TimestampedValue) cache.get(cacheKey);
		if (timedVal == null
				|| (System.currentTimeMillis() - timedVal.timestamp) >= (5*60*1000)) {

			List<ChoiceReason> list1 = (List<ChoiceReason>) DbHelper
					.getInstance()
					.query("select * from ProductChoiceReason cr, CodeDictionary cd where cr.ReasonCode = cd.Code and cd.LCID = ? ",
							new ChoiceReasonMapper(), AppContext.getInstance().getLcid());

			List<ChoiceReason> list2 = (List<ChoiceReason>) DbHelper
					.getInstance()
					.query("select * from ChoiceReason cr, CodeDictionary cd where cr.ReasonCode = cd.Code and cd.LCID=?  ",
							new ChoiceReasonAltMapper(), AppContext.getInstance().getLcid());

			// Rows from ChoiceReason are put after ProductChoiceReason rows, so for a reason code
			// present in both tables the ChoiceReason entry wins.
			Map<String, ChoiceReason> map = new HashMap<String, ChoiceReason>();
			for (ChoiceReason reason : list1) {
				map.put(reason.getReasonCode(),reason);
			}
			for (ChoiceReason reason : list2) {
				map.put(reason.getReasonCode(),reason);
			}
			cache.put(cacheKey, new TimestampedValue(System.currentTimeMillis(), map));
			List<ChoiceReason> matches=new ArrayList<ChoiceReason>();
			// Results follow the order of reasonCodes; unknown codes are skipped and a code listed
			// twice appears twice.
			for(String code:reasonCodes){
				ChoiceReason choiceReason=map.get(code);
				if(choiceReason!=null) matches.add(choiceReason);
			}
			return matches;
		}else{
			Map<String, ChoiceReason> map= ((Map<String, ChoiceReason>) timedVal.value);
			List<ChoiceReason> matches=new ArrayList<ChoiceReason>();
			for(String code:reasonCodes){
				ChoiceReason choiceReason=map.get(code);
				if(choiceReason!=null) matches.add(choiceReason);
			}
			return matches;
		}

	}
	public static String getReasonShortName(String reasonCode, String choiceCode) {
		// Both queries run on every call. The ProductChoiceReason name is preferred, the
		// ChoiceReason name is the fallback, and an empty string is returned when neither table
		// has a row.
		List<String> names1 = (List<String>) DbHelper
				.getInstance()
				.query("select * from ProductChoiceReason cr, CodeDictionary cd where   cr.ReasonCode = cd.Code and cr.ReasonCode = ? and cr.ChoiceCode = ? and cd.LCID = ? and cr.Status = 1",
						new ShortNameStringMapper(), reasonCode, choiceCode, AppContext.getInstance().getLcid());

		List<String> names2 = (List<String>) DbHelper
				.getInstance()
				.query("select * from ChoiceReason cr, CodeDictionary cd where cr.ReasonCode = cd.Code and cd.LCID=? and cr.ReasonCode = ?",
						new ShortNameTextMapper(), AppContext.getInstance().getLcid(), reasonCode);

		if (names1.size() != 0) {
			return names1.get(0).trim();
		}

		if (names2.size() != 0) {
			return names2.get(0).trim();
		}

		if (names1.size() != 0) {
			return names1.get(0).trim();
		}
		return "";
	}

	public static List<ProductCategory> getCachedProductCategories() {

		String cacheKey = "product_category_"
				+ AppContext.getInstance().getLcid();
		TimestampedValue timedVal = (TimestampedValue) cache.get(cacheKey);
		if (timedVal == null
				|| (System.currentTimeMillis() - timedVal.timestamp) >= (5*60*1000)) {
			List<ProductCategory> list = getProductCategories();
			cache.put(cacheKey, new TimestampedValue(System.currentTimeMillis(), list));
			return list;
		}else{
			// Every caller within the window gets the same list instance, so changes made to it
			// are seen by later callers.
			return (List<ProductCategory>) timedVal.value;
		}

	}

	public static List<SceneCategory> getScenesByCategory(String sceneCategoryCode) {
		// The code is matched with SQL LIKE, so % and _ in the argument act as wildcards.
		List<SceneCategory> list = (List<SceneCategory>) DbHelper
				.getInstance()
				.query("select SceneCode, Description from Scene where SceneCategoryCode like ?",
						new SceneCategorySceneCodeMapper(), sceneCategoryCode);
		return list;
	}

	public static String getShortName(String newLevelCode) {
		List<String> shortNames = (List<String>) DbHelper
				.getInstance()
				.query("select ShortName from CodeDictionary where CodeDictionary.Code like ?",
						new ShortNameMapper(), newLevelCode);
		if (shortNames != null && !shortNames.isEmpty()) {
			return shortNames.get(0);
		}
		// Returns null, not an empty string, when no dictionary code matches.
		return null;
	}

	public static List<SceneCategory> getSceneCategories() {
		DbHelper dbHelper = DbHelper.getInstance();
		AppContext.getInstance();
		// Unlike the other lookups, this query has no LCID condition.
		return (List<SceneCategory>) dbHelper
				.query(" select  *  from CodeDictionary,SceneCategory where SceneCategory.SceneCategoryCode=CodeDictionary.Code  order by  sortvalue",
						new SceneCategoryCodeMapper());
	}
}
