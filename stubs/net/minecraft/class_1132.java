// Stand-in for Minecraft's IntegratedServer: the singleplayer world's folder.
package net.minecraft;

import java.nio.file.Path;

public record class_1132(Path folder) {
    public Path method_27050(class_5218 savePath) {
        return folder.resolve(savePath.relative());
    }
}
