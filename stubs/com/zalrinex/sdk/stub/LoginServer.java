// Stand-in for the SDK's login server (a server that can't be had), on the JDK's own HTTP server.
// It takes the JSON that BYouHui.checkToken posts (username, logintime, sign) and answers
// {"code":0,"data":{"token":...}}, or {"code":1,"msg":...} when username or sign is empty.
// It listens where login_url in src/main/assets/msdk_config.json points (this machine).
// Run by hand: java -cp target/classes:<android-all jar, for org.json> com.zalrinex.sdk.stub.LoginServer
package com.zalrinex.sdk.stub;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;
import java.util.UUID;

public class LoginServer {

	public static HttpServer start() throws Exception {
		String config = new String(Files.readAllBytes(Paths.get("src/main/assets/msdk_config.json")), StandardCharsets.UTF_8);
		URI url = URI.create(new JSONObject(config).getString("login_url"));
		HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext(url.getPath(), exchange -> {
			JSONObject answer = new JSONObject();
			String text;
			try {
				JSONObject req = new JSONObject(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
				String username = req.optString("username");
				if (username.isEmpty() || req.optString("sign").isEmpty()) {
					answer.put("code", 1).put("msg", "用户名或签名为空");
				} else {
					String token = UUID.nameUUIDFromBytes((username + ":" + req.optString("logintime")).getBytes(StandardCharsets.UTF_8)).toString();
					answer.put("code", 0).put("data", new JSONObject().put("token", token));
				}
				text = answer.toString();
			} catch (Exception e) {
				text = "{\"code\":2,\"msg\":\"请求无法解析\"}";
			}
			byte[] body = text.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("login server stand-in listening");
	}
}
