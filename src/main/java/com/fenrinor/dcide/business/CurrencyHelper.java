/*
 * Parses price strings, stores the chosen currency code in the "config" SharedPreferences, and
 * converts prices between currencies using exchange rates read from the Currency table.
 * convertPrice calls getExchangeRates, which rebuilds the static code-to-rate map from
 * loadCurrencies when the cached map is missing or older than ten minutes, and otherwise returns
 * the cached map unchanged. Every converted result is a whole number as a string, truncated toward
 * zero.
 */
package com.fenrinor.dcide.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.db.DbHelper;
import com.fenrinor.dcide.model.Currency;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 货币及转换帮助类
 */
public class CurrencyHelper {
	
	/**
	 * Maps currency code to rate; shared by all callers and replaced as a whole on each rebuild.
	 */
	private static Map<String, Double> exchangeRates;
	private static long lastRateUpdate = 0;
	
	public static String getDefaultCurrencyCode() {
		return "011001";
	}
	
	/**
	 * Returns 0 for null, empty or unparseable input.
	 */
	public static double parseAmount(String price) {
		double amount = 0;
		try {
			if (price != null && !price.isEmpty()) {
				amount = Double.parseDouble(price);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return amount;
	}
	
	public static int parseAmountInt(String price) {
		int amount = 0;
		try {
			if (price != null && !price.isEmpty()) {
				// The cast truncates toward zero: "12.9" gives 12 and "-3.7" gives -3.
				amount = (int)Double.parseDouble(price);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return amount;
	}
	
	public static String getSavedCurrency(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		return prefs.getString("currency", getDefaultCurrencyCode());
	}
	
	public static void saveCurrency(Context context, String currencyCode) {
		SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		editor.putString("currency", currencyCode);
		editor.commit();
	}
	
	public static String convertPrice(String from, String to, String price, double fixedRate) {
		// Null or empty prices come back unchanged instead of as "0".
		if (price == null || price.isEmpty())
			return price;
		
		String result;
		
		// The same currency on both sides skips the rate lookup but still truncates, so "19.99"
		// becomes "19".
		if (from != null && from.equals(to)) {
			int amount = parseAmountInt(price);
			result = String.valueOf(amount);
		} else {
			double amount = parseAmount(price);
			exchangeRates = getExchangeRates(lastRateUpdate);
			if (exchangeRates == null) {
				int amountInt = parseAmountInt(price);
				result = String.valueOf(amountInt);
			} else {
				Double fromRate = exchangeRates.get(from);
				Double toRate = exchangeRates.get(to);
				if (fromRate != null && !fromRate.isNaN() && toRate != null && !toRate.isNaN()) {
					// The factor is toRate / fromRate; with a from rate of 1.0, a to rate of 6.5
					// and price "10", amount becomes 65.0 and the result is "65".
					double exRate = toRate / fromRate;
					amount *= exRate;
					int amountInt = (int) amount;
					result = String.valueOf(amountInt);
				} else {
					// A currency missing from the table, or one with a NaN rate, leaves the amount
					// unconverted apart from truncation.
					int amountInt = parseAmountInt(price);
					result = String.valueOf(amountInt);
				}
			}
		}
		
		
		return result;
	}
	
	public static List<Currency> loadCurrencies() {
		DbHelper dh = DbHelper.getInstance();
		// One row per currency: its name in the current language (LCID), as the other dictionary
		// lookups do.
		String sql = "select  ta.* , tb.shortName from Currency ta , CodeDictionary tb " +
				" where ta.CurrencyCode = tb.code and tb.LCID = ?";
		// The single extra argument binds the current LCID to the placeholder.
		List<Currency> results = dh.query(sql, new CurrencyMapper(), AppContext.getInstance().getLcid());
		return results;
	}
	
	private static Map<String, Double> getExchangeRates(long lastRateUpdate) {
		long now = System.currentTimeMillis();
		// 汇率缓存 10 分钟
		if (now  - lastRateUpdate < 600000L && exchangeRates != null) {
			return exchangeRates;
		}
		Map<String, Double> result = new HashMap<String, Double>();
		
		List<Currency> currencies = CurrencyHelper.loadCurrencies();
		
		// A null list returns null without replacing the cache or its timestamp, so the next call
		// queries the database again.
		if (currencies == null) {
			return null;
		}
		
		for (Currency currency : currencies) {
			result.put(currency.getCurrencyCode(), currency.getExchangeRation());
		}
		
		exchangeRates = result;
		// The timestamp is set only after a successful rebuild.
		CurrencyHelper.lastRateUpdate = System.currentTimeMillis();
		return exchangeRates;
	}
}
