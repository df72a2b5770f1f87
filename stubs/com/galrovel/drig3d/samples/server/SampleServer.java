/*
 * Stand-in for the sample server that SampleManager reads (samples.xml, sample thumbnails and
 * sample reels). Serves one folder over HTTP on 127.0.0.1: for each request of samples.xml it first
 * writes samples.xml there from the reels in the folder (<name>.d3d with its Thumbnail_<name>.d3d.jpg
 * beside it), with URLs under its own address; any other path is the file of that name, or 404.
 *
 *   java -cp target/classes com.galrovel.drig3d.samples.server.SampleServer <folder> <port>
 */
package com.galrovel.drig3d.samples.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class SampleServer {

  final File folder;
  final HttpServer http;

  /** Port 0 takes a free port; url() tells which. */
  public SampleServer(File folder, int port) throws IOException {
    this.folder = folder;
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    http.createContext("/", this::serve);
    http.start();
  }

  public String url(String name) {
    return "http://127.0.0.1:" + http.getAddress().getPort() + "/" + name;
  }

  public void stop() {
    http.stop(0);
  }

  void serve(HttpExchange exchange) throws IOException {
    String name = new File(exchange.getRequestURI().getPath()).getName();
    if (name.equals("samples.xml")) {
      writeSamplesXml();
    }
    File file = new File(folder, name);
    if (name.isEmpty() || !file.isFile()) {
      exchange.sendResponseHeaders(404, -1);
    } else {
      exchange.sendResponseHeaders(200, file.length());
      try (OutputStream out = exchange.getResponseBody()) {
        Files.copy(file.toPath(), out);
      }
    }
    exchange.close();
  }

  void writeSamplesXml() throws IOException {
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<SampleInfo>\n");
    String[] names = folder.list();
    Arrays.sort(names);
    for (String name : names) {
      String thumbnail = "Thumbnail_" + name + ".jpg";
      if (name.endsWith(".d3d") && new File(folder, thumbnail).isFile()) {
        xml.append("  <entry d3dFullPath=\"").append(url(name))
            .append("\" thumbNailFullPath=\"").append(url(thumbnail))
            .append("\" title=\"").append(name.substring(0, name.length() - 4))
            .append("\" sampleDesc=\"").append(new File(folder, name).length() / 1024).append(" KB")
            .append("\" isNew=\"true\" isActive=\"true\"/>\n");
      }
    }
    xml.append("</SampleInfo>\n");
    Files.write(new File(folder, "samples.xml").toPath(), xml.toString().getBytes(StandardCharsets.UTF_8));
  }

  public static void main(String[] args) throws IOException {
    SampleServer server = new SampleServer(new File(args[0]), Integer.parseInt(args[1]));
    System.out.println("Serving " + args[0] + " at " + server.url("samples.xml"));
  }
}
