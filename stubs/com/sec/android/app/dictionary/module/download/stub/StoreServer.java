/*
 * Stand-in for the app store's stub server that StubInfo names (stubDownload.as, stubUpdateCheck.as
 * and the package download), which can't be had here. It listens on 127.0.0.1 and answers from the
 * dictionary packages it finds in one folder: each package is a zip named "<appId>-<versionCode>.zip"
 * whose "assets/" entries are the dictionary files the install step extracts into dictdb/. The
 * highest versionCode of an appId is the one offered.
 *
 * Start it with: java -cp <classes> com.sec.android.app.dictionary.module.download.stub.StoreServer <folder> <port>
 * and point the app at it with the system property StubInfo.STORE_PROPERTY = "http://127.0.0.1:<port>".
 */
package com.sec.android.app.dictionary.module.download.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StoreServer {
	private static final String PACKAGE_PATH = "/package/";

	private final File mFolder;
	private final HttpServer mServer;
	private final ExecutorService mExecutor = Executors.newCachedThreadPool();

	private StoreServer(File folder, int port) throws IOException {
		mFolder = folder;
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/stub/stubDownload.as", this::answerDownloadCheck);
		mServer.createContext("/stub/stubUpdateCheck.as", this::answerUpdateCheck);
		mServer.createContext(PACKAGE_PATH, this::servePackage);
		mServer.setExecutor(mExecutor);
	}

	/**
	 * Starts serving the packages of folder; port 0 takes a free port (see getPort).
	 */
	public static StoreServer start(File folder, int port) throws IOException {
		StoreServer server = new StoreServer(folder, port);
		server.mServer.start();
		return server;
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	/**
	 * The address to give StubInfo.STORE_PROPERTY.
	 */
	public String getAddress() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		mServer.stop(0);
		mExecutor.shutdownNow();
	}

	/**
	 * The newest package of appId in the folder, or null.
	 */
	private File findPackage(String appId) {
		File newest = null;
		File[] files = mFolder.listFiles();
		if (appId == null || files == null) {
			return null;
		}
		for (File file : files) {
			if (getAppId(file).equals(appId) && (newest == null || getVersionCode(file) > getVersionCode(newest))) {
				newest = file;
			}
		}
		return newest;
	}

	private static String getAppId(File file) {
		String name = file.getName();
		int dash = name.lastIndexOf('-');
		return (dash < 0 || !name.endsWith(".zip")) ? "" : name.substring(0, dash);
	}

	private static int getVersionCode(File file) {
		String name = file.getName();
		return Integer.parseInt(name.substring(name.lastIndexOf('-') + 1, name.length() - ".zip".length()));
	}

	/**
	 * resultCode 1 with the package's download address and size, or 0 when the folder has no such
	 * package.
	 */
	private void answerDownloadCheck(HttpExchange exchange) throws IOException {
		String appId = getQuery(exchange).get("appId");
		File found = findPackage(appId);
		StringBuilder xml = new StringBuilder();
		xml.append("<appId>").append(appId).append("</appId>");
		if (found == null) {
			xml.append("<resultCode>0</resultCode><resultMsg>no such package</resultMsg>");
		} else {
			xml.append("<resultCode>1</resultCode><resultMsg>download available</resultMsg>");
			xml.append("<downloadURI>").append(getAddress()).append(PACKAGE_PATH).append(found.getName()).append("</downloadURI>");
			xml.append("<contentSize>").append(found.length()).append("</contentSize>");
			xml.append("<versionCode>").append(getVersionCode(found)).append("</versionCode>");
			xml.append("<versionName>").append(getVersionCode(found)).append("</versionName>");
		}
		sendXML(exchange, xml);
	}

	/**
	 * The newest versionCode of the package (0 when there is none): resultCode 2 when it is newer
	 * than the request's versionCode, 1 when not, 0 when the folder has no such package.
	 */
	private void answerUpdateCheck(HttpExchange exchange) throws IOException {
		HashMap<String, String> query = getQuery(exchange);
		String appId = query.get("appId");
		File found = findPackage(appId);
		int versionCode = (found == null) ? 0 : getVersionCode(found);
		int resultCode = (found == null) ? 0 : (versionCode > Integer.parseInt(query.get("versionCode")) ? 2 : 1);
		StringBuilder xml = new StringBuilder();
		xml.append("<appId>").append(appId).append("</appId>");
		xml.append("<resultCode>").append(resultCode).append("</resultCode>");
		xml.append("<versionCode>").append(versionCode).append("</versionCode>");
		xml.append("<versionName>").append(versionCode).append("</versionName>");
		sendXML(exchange, xml);
	}

	private void servePackage(HttpExchange exchange) throws IOException {
		File file = new File(mFolder, exchange.getRequestURI().getPath().substring(PACKAGE_PATH.length()));
		if (!file.isFile() || !file.getParentFile().equals(mFolder)) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "application/zip");
		exchange.sendResponseHeaders(200, file.length());
		try (OutputStream out = exchange.getResponseBody()) {
			Files.copy(file.toPath(), out);
		}
	}

	private static void sendXML(HttpExchange exchange, StringBuilder appInfo) throws IOException {
		byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><appInfo>" + appInfo + "</appInfo></result>")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static HashMap<String, String> getQuery(HttpExchange exchange) {
		HashMap<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: StoreServer <folder> <port>");
			System.exit(2);
		}
		StoreServer server = start(new File(args[0]).getAbsoluteFile(), Integer.parseInt(args[1]));
		System.out.println("store server on " + server.getAddress() + " serving " + args[0]);
	}
}
