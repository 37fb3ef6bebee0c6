package mlkit;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import com.google.android.gms.common.internal.GmsLogger;

/**
 * Holds the names used for the translate, custom and base model groups.
 */
public class ModelPaths
{
    private static final GmsLogger logger = new GmsLogger("ModelFileHelper", "");

    // Name for translation models.
    public static final String translateModelsDir = String.format("com.google.mlkit.%s.models", "translate");

    // Name for custom models.
    public static final String customModelsDir = String.format("com.google.mlkit.%s.models", "custom");

    // Name for base models.
    static final String baseModelsDir = String.format("com.google.mlkit.%s.models", "base");

    private final MlKitContext source;

    /**
     * Keeps the given config; the static group names never depend on it. Each follows
     * com.google.mlkit.<group>.models, for example com.google.mlkit.translate.models.
     */
    public ModelPaths(MlKitContext source)
    {
        this.source = source;
    }

}
