/*
 * Shows a Material 3 alert dialog where the user types a cooking reflection and then saves or
 * cancels it. The caller owns visibility through showDialog, and the dialog never hides itself, so
 * both onConfirm and onDismissRequest must lead the caller to set showDialog to false. The typed
 * text is held in saveable local state seeded from initialText. That state is reset each time the
 * dialog opens and is passed unchanged to onConfirm only when Save is pressed.
 */
package renrevik.guide.cooking.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.EditNote
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp

/**
 * 一个模态对话框，用于应用程序中任何环境下让用户记录自己的烹饪心得。
 *
 * @param showDialog 控制对话框的显示与否。
 * @param onDismissRequest 当对话框被取消或关闭时执行的回调。
 * @param onConfirm 当用户确认保存心得时执行的回调。它会提供用户在文本框中输入的心得内容。
 * @param initialText 输入框的初始文本内容，用于提供默认值或编辑现有心得。
 * @param dialogTitle 对话框的标题，可以根据使用场景进行定制。
 * @param titleIcon 对话框标题旁可选的图标。
 */

@Composable
fun CookingReflectionInputDialog(
    showDialog: Boolean,
    onDismissRequest: () -> Unit,
    onConfirm: (reflection: String) -> Unit,
    initialText: String = "",
    dialogTitle: String = "记录您的做饭心得",
    titleIcon: ImageVector = Icons.Outlined.EditNote
) {
    // 使用 rememberSaveable 来保存输入框的状态，使其在屏幕旋转等配置更改后得以保留。
    // 初始值为传入的 initialText。
    var currentReflection by rememberSaveable(initialText, showDialog) {
        // Because initialText and showDialog are keys, a change in either discards the saved draft
        // and starts again from initialText. For example, closing the dialog (true to false) drops
        // any unsaved edits, while rotation with unchanged keys keeps them.
        mutableStateOf(initialText)
    }

    // 当对话框从隐藏变为显示时，或者 initialText 发生变化时，
    // 重置 currentReflection 的值为 initialText。
    // 这确保了每次打开对话框时，输入框的内容都是正确的。
    LaunchedEffect(showDialog, initialText) {
        // The effect runs again only when showDialog or initialText changes, and this guard skips
        // the reset while hidden. Reopening after edits (false to true) therefore shows
        // initialText, not the earlier draft.
        if (showDialog) {
            currentReflection = initialText
        }
    }

    // 仅当 showDialog 为 true 时才渲染 AlertDialog
    if (showDialog) {
        // Nothing is composed while showDialog is false, so the text field, its state updates and
        // both buttons exist only while the dialog is open.
        AlertDialog(
            onDismissRequest = onDismissRequest, // 点击对话框外部或按返回键时关闭
            confirmButton = {
                Button(
                    onClick = {
                        onConfirm(currentReflection)
                    }
                ) {
                    // Pressing Save calls onConfirm with the text exactly as typed, including
                    // empty or whitespace-only text, since no trimming or check happens here. The
                    // dialog stays open until the caller changes showDialog.
                    Text("保存")
                }
            },
            dismissButton = {
                TextButton(onClick = onDismissRequest) {
                    // Cancel calls the same callback as tapping outside or pressing back, so the
                    // caller receives no signal telling these three actions apart.
                    Text("取消")
                }
            },
            icon = {
                Icon(
                    imageVector = titleIcon,
                    contentDescription = null, // 标题是主要标识
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.secondary
                )
            },
            title = {
                Text(
                    text = dialogTitle, // 使用传入的标题
                    style = MaterialTheme.typography.headlineSmall
                )
            },
            text = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This gap separates the title area from the text field's label, which sits on
                    // the field's top border.
                    Spacer(Modifier.height(8.dp))

                    // Every keystroke writes back into currentReflection, which recomposes the
                    // field. The field starts at four lines of height, with at least 120 dp, and
                    // grows with its content up to 240 dp, after which it scrolls inside.
                    OutlinedTextField(
                        value = currentReflection,
                        onValueChange = { currentReflection = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 120.dp, max = 240.dp), // 允许输入框在一定范围内伸缩
                        textStyle = MaterialTheme.typography.bodyLarge, // 输入文本的样式
                        label = { Text("心得") },
                        placeholder = { Text("写下您的做饭心得") },
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Sentences
                        ),
                        minLines = 4,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = MaterialTheme.colorScheme.primary,
                            unfocusedBorderColor = MaterialTheme.colorScheme.outline,
                            focusedLabelColor = MaterialTheme.colorScheme.primary,
                            cursorColor = MaterialTheme.colorScheme.primary
                        )
                    )
                }
            }
        )
    }
}
