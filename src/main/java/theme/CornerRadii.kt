package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

/** Three 8dp rounded shapes followed by two with square corners. */
val cornerRadii: Shapes = Shapes(
    RoundedCornerShape(8.dp),
    RoundedCornerShape(8.dp),
    RoundedCornerShape(8.dp),
    RoundedCornerShape(0.dp),
    RoundedCornerShape(0.dp)
)
