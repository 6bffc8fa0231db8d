/*
 * DOM parsing helpers. parseXml passes through parseStringQuietly and parseQuietly to
 * parseDocument, which builds a namespace-aware parser with external entities turned off. Every
 * level logs errors and returns null instead of throwing, so a null Document covers blank input
 * and parse failures alike.
 */
package com.fenrinor.dcide.util;

import java.io.Reader;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XmlUtil {

	private static Logger logger = LoggerFactory.getLogger(XmlUtil.class);

	private static XPathFactory xpf = XPathFactory.newInstance();
	
	/**
	 * Parses with no custom entity resolver.
	 */
	protected static final Document parseQuietly(Reader reader) {
		Document doc = null;
		try {
			doc = parseDocument(reader, null);
		} catch (Exception e) {			
			logger.error(e.toString(), e);
		}
		return doc;		
	}	
	
	public static final Document parseDocument(Reader reader,
			EntityResolver entityResolver) {
		Document doc = null;
		try {

			DocumentBuilderFactory dbf = DocumentBuilderFactory
					.newInstance();

			// Coalescing merges CDATA sections into the text nodes around them.
			dbf.setCoalescing(true);
			dbf.setNamespaceAware(true);
			dbf.setIgnoringElementContentWhitespace(true);
			try {
				// Turning off external general and parameter entities stops the parser from
				// fetching outside content that a document refers to.
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				// the parser does not support these features; keep its defaults
			}
			DocumentBuilder builder = dbf.newDocumentBuilder();

			if (entityResolver != null) {
				// A caller-supplied resolver decides how any remaining entity references are
				// resolved.
				builder.setEntityResolver(entityResolver);
			}
			// Parse errors are caught below, so this method returns null instead of throwing.
			doc = builder.parse(new InputSource(reader));
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		return doc;
	}
	
	/**
	 * Entry point for parsing a string; returns null for null, blank or unparseable input.
	 */
	public static Document parseXml(String str){
		Document doc = null;
		try {
			doc = parseStringQuietly(str);
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		return doc;		
	}
	
	protected static final Document parseStringQuietly(String str) {
		Document doc = null;
		// Null or whitespace-only strings skip parsing and yield null.
		if ((str != null) && (str.trim().length() != 0)) {
			try {
				doc = parseQuietly(new StringReader(str));
			} catch (Exception e) {
				logger.error(e.toString(), e);
			}
		}
		return doc;		
	}
}
