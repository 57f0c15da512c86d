package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the cloud-list server: /cl/name answers the named list's numbers, one a line, or 404
 * when there is no list of that name. DatabaseServer mounts it.
 */
public final class CloudListServer implements HttpHandler {
    public static final Map<String, List<String>> LISTS = new HashMap<>();

    static {
        LISTS.put("spam-callers", Arrays.asList("+74951112233", "74957654321", "4930123456"));
        LISTS.put("collectors", Arrays.asList("79001234567"));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(4), StandardCharsets.UTF_8);
        List<String> numbers = LISTS.get(name);
        if (numbers == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        DatabaseServer.send(exchange, (String.join("\n", numbers) + "\n").getBytes(StandardCharsets.UTF_8));
    }
}
