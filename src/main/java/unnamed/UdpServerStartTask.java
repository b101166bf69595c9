/*
 * Runnable that calls UDPServer.a on the given server first with true and then with the server
 * alone, always in that order.
 */
package unnamed;

import com.mob.commons.iosbridge.UDPServer;

/**
 * 线程执行体
 * udp服务器启动
 */
public class UdpServerStartTask implements Runnable {
	public UdpServerStartTask(UDPServer server) {
		this.server = server;
	}

	final UDPServer server;

	public void run() {
		UDPServer.a(server, true);
		UDPServer.a(server);
	}
}
