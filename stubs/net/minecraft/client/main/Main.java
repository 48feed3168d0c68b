// Stand-in for Minecraft's launcher: loads the mods through fabric.mod.json as Fabric Loader does, then plays the
// game's part, one typed command a line (see the README), and prints what the game would show the player.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1132;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_642;
import net.minecraft.class_9779;

public final class Main {
    private final Path gameDir;
    private final class_310 client = new class_310();
    private final Map<String, class_1937> worlds = new HashMap<>();
    private String joined;
    private int mouseX = -1;
    private int mouseY = -1;
    private boolean stopped;

    public static void main(String[] args) throws Exception {
        // Reads --gameDir only as the first two arguments, otherwise using an empty path so files
        // resolve against the working directory; Minecraft's launcher parses its options in any
        // order.
        Main game = new Main(Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : ""));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !game.stopped; line = input.readLine()) {
            print(game.run(line));
        }
        if (!game.stopped) print(game.run("quit"));
    }

    private static void print(String shown) {
        if (!shown.isEmpty()) System.out.println(shown);
    }

    public Main(Path gameDir) throws Exception {
        this.gameDir = gameDir;
        FabricLoader.getInstance().gameDir = gameDir;
        // A new game keeps no listener, key, HUD element or text of an earlier one.
        ClientTickEvents.END_CLIENT_TICK.listeners.clear();
        ClientLifecycleEvents.CLIENT_STOPPING.listeners.clear();
        UseBlockCallback.EVENT.listeners.clear();
        WorldRenderEvents.AFTER_ENTITIES.listeners.clear();
        KeyBindingHelper.KEYS.clear();
        HudElementRegistry.ELEMENTS.clear();
        class_2561.LANGUAGE.clear();
        ClassLoader loader = Main.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject mod = JsonParser.parseString(read(url)).getAsJsonObject();
            // Only en_us is loaded; Minecraft loads en_us and then lays the selected language over
            // it.
            URL language = loader.getResource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (language != null) {
                JsonParser.parseString(read(language)).getAsJsonObject().entrySet()
                        .forEach(entry -> class_2561.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
            }
            // Each entrypoint must be a class name string, and only client ones run; Fabric Loader
            // also accepts objects naming an adapter and runs main entrypoints before client ones.
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
            }
        }
    }

    private static String read(URL url) throws IOException {
        try (var in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Carries out one command and returns what the game showed the player meanwhile. */
    public String run(String line) {
        client.shown.clear();
        String[] words = line.strip().split("\\s+");
        try {
            command(words, line.strip());
        } catch (RuntimeException | IOException error) {
            client.shown.add("error: " + error.getMessage());
        }
        return String.join("\n", client.shown);
    }

    private void command(String[] words, String line) throws IOException {
        class_1657 player = client.field_1724;
        switch (words[0]) {
            case "" -> { }
            case "join" -> join(words[1], words[2]);
            case "leave" -> leave();
            case "dimension" -> client.field_1687 = world(class_2960.parse(words[1]).toString());
            case "tp" -> {
                player.x = Double.parseDouble(words[1]);
                player.y = Double.parseDouble(words[2]);
                player.z = Double.parseDouble(words[3]);
            }
            case "give" -> player.hotbar[Integer.parseInt(words[1]) - 1] = new class_1799(new class_1747(class_2680.of(words[2])));
            case "slot" -> player.selectedSlot = Integer.parseInt(words[1]) - 1;
            case "place" -> place(position(words), class_2350.valueOf(words[4].toUpperCase(Locale.ROOT)));
            case "set" -> client.field_1687.blocks.put(position(words).method_10063(), class_2680.of(words[4]));
            case "look" -> client.field_1765 = new class_3965(position(words), class_2350.UP);
            case "key" -> key(words[1]);
            case "tick" -> {
                for (int tick = words.length > 1 ? Integer.parseInt(words[1]) : 1; tick > 0; tick--) {
                    for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) listener.onEndTick(client);
                }
            }
            case "window" -> {
                client.width = Integer.parseInt(words[1]);
                client.height = Integer.parseInt(words[2]);
                client.method_1507(client.field_1755);
            }
            case "screen" -> listScreen();
            case "click" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                client.field_1755.click(mouseX, mouseY);
            }
            case "type" -> textField().write(line.substring(4).strip());
            case "render" -> render();
            case "screenshot" -> ImageIO.write(frame(new class_4597()).image, "png", gameDir.resolve(words[1]).toFile());
            case "quit" -> {
                for (ClientLifecycleEvents.ClientStopping listener : ClientLifecycleEvents.CLIENT_STOPPING.listeners) listener.onClientStopping(client);
                leave();
                stopped = true;
            }
            default -> client.shown.add("unknown command: " + words[0]);
        }
    }

    private static class_2338 position(String[] words) {
        return new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private void join(String kind, String name) throws IOException {
        if (!kind.equals("local") && !kind.equals("server")) throw new IllegalArgumentException("join local NAME or join server ADDRESS");
        leave();
        joined = kind + " " + name;
        client.server = kind.equals("local") ? new class_1132(gameDir.resolve("saves").resolve(name)) : null;
        client.serverEntry = kind.equals("server") ? new class_642(name) : null;
        client.field_1724 = new class_1657();
        client.field_1687 = world("minecraft:overworld");
        Path saved = blocksFile();
        if (saved != null && Files.exists(saved)) {
            for (String entry : Files.readAllLines(saved)) {
                String[] parts = entry.split(" ");
                world(parts[0]).blocks.put(Long.parseLong(parts[1]), class_2680.of(parts[2]));
            }
        }
    }

    // Each world keeps its blocks for the run; a singleplayer world saves them in its folder when the player leaves.
    private void leave() throws IOException {
        Path saved = blocksFile();
        if (saved != null) {
            StringBuilder out = new StringBuilder();
            worlds.forEach((key, world) -> {
                if (key.startsWith(joined + " ")) {
                    world.blocks.forEach((position, state) -> out.append(world.method_27983().method_29177()).append(' ')
                            .append(position).append(' ').append(state.id).append('\n'));
                }
            });
            Files.createDirectories(saved.getParent());
            Files.writeString(saved, out);
        }
        joined = null;
        client.server = null;
        client.serverEntry = null;
        client.field_1687 = null;
        client.field_1724 = null;
        client.field_1755 = null;
        client.field_1765 = null;
    }

    private Path blocksFile() {
        return client.server == null ? null : client.server.folder().resolve("blocks.txt");
    }

    private class_1937 world(String dimension) {
        if (joined == null) throw new IllegalStateException("not in a world");
        return worlds.computeIfAbsent(joined + " " + dimension, key -> new class_1937(class_2960.parse(dimension)));
    }

    private void place(class_2338 position, class_2350 face) {
        class_1657 player = client.field_1724;
        class_3965 hit = new class_3965(position, face);
        for (UseBlockCallback callback : UseBlockCallback.EVENT.listeners) {
            if (callback.interact(player, client.field_1687, class_1268.field_5808, hit) != class_1269.field_5811) return;
        }
        class_1799 stack = player.method_5998(class_1268.field_5808);
        class_2338 target = new class_1750(player, class_1268.field_5808, stack, hit).method_8037();
        // Only an air block is replaced, and the held stack is never used up; Minecraft also
        // places into replaceable blocks such as tall grass or water and shrinks the stack in
        // survival.
        if (stack.method_7909() instanceof class_1747 item && client.field_1687.method_8320(target).method_26215()) {
            client.field_1687.blocks.put(target.method_10063(), item.block);
        }
    }

    private void key(String name) {
        if (name.equalsIgnoreCase("F1")) {
            client.field_1690.field_1842 = !client.field_1690.field_1842;
            return;
        }
        if (name.length() != 1) throw new IllegalArgumentException("unknown key " + name);
        // GLFW's codes for letters and digits are their ASCII codes.
        int code = Character.toUpperCase(name.charAt(0));
        for (class_304 key : KeyBindingHelper.KEYS) {
            if (key.code == code) key.presses++;
        }
    }

    private void listScreen() {
        class_437 screen = client.field_1755;
        if (screen == null) {
            client.shown.add("no screen");
            return;
        }
        client.shown.add("screen: " + screen.title.getString());
        for (class_339 widget : screen.children) {
            String label = widget instanceof class_342 field ? "[" + field.method_1882() + "]" : widget.method_25369().getString();
            client.shown.add(String.format("%d %d %dx%d %s%s", widget.method_46426(), widget.method_46427(), widget.method_25368(),
                    widget.method_25364(), label, widget.field_22763 ? "" : " (inactive)"));
        }
    }

    private class_342 textField() {
        for (class_339 widget : client.field_1755.children) {
            if (widget instanceof class_342 field) return field;
        }
        throw new IllegalStateException("no text field");
    }

    private void render() {
        class_4597 consumers = new class_4597();
        class_332 context = frame(consumers);
        context.texts.forEach(text -> client.shown.add("text: " + text));
        for (class_4588.Outline outline : consumers.lines.outlines) {
            // Drawn relative to the camera: adding the camera back gives the block.
            class_243 camera = client.field_1773.method_19418().method_71156();
            client.shown.add(String.format("outline %d %d %d %08x", Math.round(outline.x() + camera.field_1352),
                    Math.round(outline.y() + camera.field_1351), Math.round(outline.z() + camera.field_1350), outline.color()));
        }
    }

    private class_332 frame(class_4597 consumers) {
        class_332 context = new class_332(client.width, client.height);
        context.method_25294(0, 0, client.width, client.height, 0xFF87B5E8);
        if (client.field_1687 != null) {
            for (WorldRenderEvents.AfterEntities listener : WorldRenderEvents.AFTER_ENTITIES.listeners) {
                listener.afterEntities(new WorldRenderContext(consumers, new class_4587()));
            }
            for (HudElement element : HudElementRegistry.ELEMENTS.values()) element.render(context, new class_9779());
        }
        if (client.field_1755 != null) client.field_1755.method_25394(context, mouseX, mouseY, 0);
        return context;
    }
}
