/*
 * Shows and edits the signed-in user's profile (name, location, biography, social links and
 * photo), all read from the shared static meuPerfil. onCreate registers the photo picker, styles
 * the action bar and wires the listeners; when meuPerfil is null it also fetches the profile from
 * the web service using the Firebase user's email. onResume and that fetch's callback both call
 * CarregaDadosTela to fill the views. A new photo, from the system picker, the gallery intent or
 * the camera, is shown at once, stored on meuPerfil and sent by enviarFotoParaServidor. Logout and
 * account deletion sign out through AuthUI, set meuPerfil to null and finish the activity.
 */
package br.biblia;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.biblia.WebService.RemoverContaUsuarioWS;
import br.biblia.WebService.RetornaDadosPerfilWS;
import br.biblia.WebService.SalvarDadosPerfilWS;
import br.biblia.model.PerfilUsuario;
import br.biblia.util.AndroidUtils;
import br.biblia.util.Constantes;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class TelaAlteraMeuPerfil extends AppCompatActivity {

    /**
     * Sent as the "token" field in both the profile lookup request and the account removal
     * request.
     */
    private static final String API_KEY = "YOUR_API_TOKEN";

    ImageView imgAlteraFotoPerfil,imvAlteraDadosBio,imvAlteraInfBasicaPerfil,imvAlteraDadosLinks;
    TextView txvNomeAltUsuarioPerfil,txvNomeUsuarioPerfil,txvLocalizacaoAltPerfil,txvBiografiaVer,
            txvInstagramPerfil,txvYoutubePerfil,txvFacebookPerfil,txvTikTokPerfil
            ,txvLinkPersonalizadoPerfil;

    LinearLayout llInstagramPerfil,llYouttubePerfil,llFacebookPerfil,llTikTokPerfil,
            llTxvLinkPersonalizadoPerfil,llSemLinksPerfil,llDeletarContaPerfil,llSairAppPerfil;
    ActionBar actionBar;
    /**
     * Static, so the loaded profile outlives this activity instance. Null means nothing is loaded
     * yet, which makes onCreate fetch it; logout and account deletion set it back to null.
     */
    public static PerfilUsuario meuPerfil;
    private FirebaseAuth mAuth;
    /**
     * Query suffix "?v=" followed by the current time in milliseconds. Appending it gives the
     * photo URL a new value on each load or upload, so the image is requested fresh instead of
     * reused.
     */
    String nocacheImage = "";
    /**
     * Cleared by onActivityResult and set back to true at the end of CarregaDadosTela. It lets one
     * render skip reloading the server photo over a picture that was just chosen locally.
     */
    boolean recarregarFotoServidor = true;

    BottomSheetDialog bottomSheetDialog;
    private ValueAnimator animator;


    /**
     * File-system path of the chosen or captured picture; getFileToByte reads the image bytes from
     * it.
     */
    private String caminhoImagem = "";
    private Bitmap photo;

    /**
     * Request codes: the two LIBERAR_PERMISSAO values choose which permissions liberarPermissoes
     * asks for, and the other two are matched against requestCode in onActivityResult.
     */
    private int LIBERAR_PERMISSAO_LEITURA = 300;
    private int LIBERAR_PERMISSAO_ESCRITA = 400;
    private int BUSCAR_FOTO_GALERIA = 200;
    private int TIRAR_FOTO_CAMERA = 100;
    /**
     * One view reused as a dimming layer behind the photo chooser sheet. It is added to the decor
     * view on each show and removed when the sheet is dismissed.
     */
    View overlay;
    Window window;

    /**
     * Launcher for the system photo picker, used by BuscarFotoGaleria on Android 11 and above.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tela_altera_meu_perfil);

        // Registration has to happen here in onCreate: an ActivityResult launcher must be
        // registered before the activity reaches STARTED.
        pickImage = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),uri -> {
            if (uri != null)  {
                Log.d("PhotoPicker","Caminho "+ uri.getPath());
                try {

                    // The content URI is turned into a file path because getFileToByte, used
                    // below, reads from a path and not from a URI.
                    caminhoImagem = AndroidUtils.getFilePathFromContentUri(uri, getContentResolver());
                    Log.d("PhotoPicker","Caminho "+ caminhoImagem);
                    Bitmap bitmap =
                            MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    imgAlteraFotoPerfil.setImageBitmap(bitmap);

                    // Puts the file's contents on the shared profile so enviarFotoParaServidor can
                    // add them to the request as "imagem_base64".
                    meuPerfil.setBase64Imagem(br.biblia.util.AndroidUtils.getFileToByte(caminhoImagem));
                    enviarFotoParaServidor();

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                // A null URI means the user left the picker without choosing an image, so nothing
                // changes.
                Log.d("PhotoPicker", "No media selected");
            }
        });

        window = this.getWindow();
        overlay = new View(this);

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(
                new ColorDrawable(
                        getResources().getColor(R.color.actionbar_titulo_evento)));
        actionBar.setTitle(R.string.meu_perfil);

        InitComponents();

        // Fetches the profile only when none is held yet. Otherwise the existing meuPerfil is
        // rendered by onResume.
        if(meuPerfil == null) {
            validarLoginUsuario();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-renders from meuPerfil every time the screen comes back to the front, including after
        // the edit screens, the camera or the gallery return.
        CarregaDadosTela();

    }

    private void openSelectorPhoto() {
        pickImage.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    /**
     * On Android 11 (R) and above the photo picker is used, which needs no storage permission. On
     * older versions READ_EXTERNAL_STORAGE is checked first; when it is missing, the permission is
     * only requested and the gallery is not opened in this call.
     */
    private void BuscarFotoGaleria(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            openSelectorPhoto();
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                liberarPermissoes(LIBERAR_PERMISSAO_LEITURA);
            } else {
                openGalleryImage();


            }
        }

    }

    /**
     * Opens the gallery picker; its result arrives in onActivityResult under BUSCAR_FOTO_GALERIA.
     */
    private void openGalleryImage(){
        startActivityForResult(
                new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                BUSCAR_FOTO_GALERIA);
    }

    /**
     * LIBERAR_PERMISSAO_LEITURA requests both the read and the write storage permissions, and
     * LIBERAR_PERMISSAO_ESCRITA requests only the write permission. Any other value requests
     * nothing.
     */
    private void liberarPermissoes(int permissao){
        if( permissao == LIBERAR_PERMISSAO_LEITURA)
            ActivityCompat.requestPermissions(
                    this, new String[]
                            {
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            },
                    LIBERAR_PERMISSAO_LEITURA);
        if(permissao == LIBERAR_PERMISSAO_ESCRITA)
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    LIBERAR_PERMISSAO_LEITURA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes the chooser sheet when a camera or gallery result comes back. Its dismiss
        // listener then removes the dimming overlay.
        if(bottomSheetDialog.isShowing())
            bottomSheetDialog.dismiss();

        // Cleared for every result, including a cancelled one, so the CarregaDadosTela run in the
        // following onResume keeps the local image rather than reloading the old one from the
        // server.
        recarregarFotoServidor = false;
        if (requestCode == TIRAR_FOTO_CAMERA && resultCode == RESULT_OK) {
            //retorna da api de camera
            try {
                // Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns only a small thumbnail Bitmap
                // in the "data" extra. It is saved through getImageUri, and that URI is resolved
                // to a file path so its bytes can be read like a gallery pick.
                photo = (Bitmap) data.getExtras().get("data");
                Uri tempUri = br.biblia.util.AndroidUtils.getImageUri(getApplicationContext(), photo);
                caminhoImagem = br.biblia.util.AndroidUtils.getRealPathFromURI(getApplicationContext(), tempUri);
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                imgAlteraFotoPerfil.setImageBitmap(bitmap);

                meuPerfil.setBase64Imagem(br.biblia.util.AndroidUtils.getFileToByte(caminhoImagem));
                enviarFotoParaServidor();

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        else if(requestCode == BUSCAR_FOTO_GALERIA && resultCode == RESULT_OK){
            //retorno do comando da galeria
            Uri selectedImage = data.getData();
            // Queries the MediaStore DATA column to turn the returned content URI into a file
            // path. Only the first row is read.
            String[] filePath = {MediaStore.Images.Media.DATA};

            Cursor cursor = getApplicationContext().getContentResolver().query(selectedImage, filePath, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePath[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            caminhoImagem = picturePath;
            imgAlteraFotoPerfil.setImageBitmap(BitmapFactory.decodeFile(picturePath));

            meuPerfil.setBase64Imagem(br.biblia.util.AndroidUtils.getFileToByte(caminhoImagem));
            enviarFotoParaServidor();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void enviarFotoParaServidor(){

            JSONObject jsonObject;
            try {

                // Each upload gets a fresh timestamp suffix, so a URL that has not otherwise
                // changed still differs from the one cached for the previous photo.
                nocacheImage = "?v=" + System.currentTimeMillis();
                // The regex is anchored at the end, so only a trailing "?v=<digits>" is removed
                // before the new suffix is added. For example, ".../foto.jpg?v=5" becomes
                // ".../foto.jpg?v=9" when the new time is 9, and a URL without a suffix simply
                // gains one.
                meuPerfil.setUrlImagem(meuPerfil.getUrlImagem().replaceFirst("\\?v=\\d+$", "") + nocacheImage);

                // Starts from the profile's header JSON. The image field is added only when image
                // content is present, so an empty value is never sent.
                jsonObject = meuPerfil.getJSONCabecalho();

                if(!meuPerfil.getBase64Imagem().equals("")){
                    jsonObject.put("imagem_base64", meuPerfil.getBase64Imagem());
                }

                SalvarDadosPerfilWS salvarDadosPerfilWS = new SalvarDadosPerfilWS(this, false);
                salvarDadosPerfilWS.execute(meuPerfil.prepareJsonToServer(jsonObject));

            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Adds a half-transparent black overlay (ARGB #80000000) over the whole window and then shows
     * a new bottom sheet offering gallery or camera. Each call builds a new BottomSheetDialog and
     * stores it in the field that onActivityResult dismisses.
     */
    private void showBottomChoosePhoto(){

        ViewGroup decorView = (ViewGroup) window.getDecorView();

        overlay.setBackgroundColor(Color.parseColor("#80000000"));
        decorView.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Inflated with a null parent because the sheet's content view takes over the layout.
        View view = getLayoutInflater().inflate(R.layout.dialog_escolher_foto,null);

        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(view);

        LinearLayout llAbrirGaleria = bottomSheetDialog.findViewById(R.id.llAbrirGaleriaPerfil);
        LinearLayout llTirarFoto = bottomSheetDialog.findViewById(R.id.llTirarFotoPerfil);

        llAbrirGaleria.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuscarFotoGaleria();

            }
        });

        llTirarFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TirarFoto();
            }
        });

        // Dismissal removes the overlay, whether the sheet is dismissed by a picked result, by a
        // tap outside or by the back key.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                decorView.removeView(overlay);
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Binds every view used by CarregaDadosTela and attaches the click handlers. It runs in
     * onCreate, before the first onResume writes to these views.
     */
    private void InitComponents(){

        txvNomeAltUsuarioPerfil = findViewById(R.id.txvNomeAltUsuarioPerfil);
        txvNomeUsuarioPerfil = findViewById(R.id.txvNomeUsuarioPerfil);
        txvLocalizacaoAltPerfil = findViewById(R.id.txvLocalizacaoAltPerfil);
        imgAlteraFotoPerfil = findViewById(R.id.imgAlteraFotoPerfil);

        imvAlteraDadosBio = findViewById(R.id.imvAlteraDadosBio);
        imvAlteraInfBasicaPerfil = findViewById(R.id.imvAlteraInfBasicaPerfil);
        imvAlteraDadosLinks = findViewById(R.id.imvAlteraDadosLinks);

        txvBiografiaVer = findViewById(R.id.txvBiografiaVer);
        txvInstagramPerfil = findViewById(R.id.txvInstagramPerfil);
        txvYoutubePerfil = findViewById(R.id.txvYoutubePerfil);

        llInstagramPerfil = findViewById(R.id.llTxvInstatramPerfil);
        llYouttubePerfil = findViewById(R.id.llTxvYoutTubePerfil);
        llFacebookPerfil = findViewById(R.id.llTxvFacebookPerfil);
        llTikTokPerfil = findViewById(R.id.llTxvTikTokPerfil);
        llTxvLinkPersonalizadoPerfil = findViewById(R.id.llTxvLinkPersonalizadoPerfil);
        llSemLinksPerfil = findViewById(R.id.llSemLinksPerfil);
        llDeletarContaPerfil = findViewById(R.id.llDeletarContaPerfil);
        llSairAppPerfil = findViewById(R.id.llSairAppPerfil);

        txvFacebookPerfil = findViewById(R.id.txvFacebookPerfil);
        txvTikTokPerfil = findViewById(R.id.txvTikTokPerfil);
        txvLinkPersonalizadoPerfil = findViewById(R.id.txvLinkPersonalizadoPerfil);



        // Logout: after AuthUI finishes signing out, the shared profile is set to null so the next
        // visit fetches it again, and the screen closes.
        llSairAppPerfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthUI.getInstance()
                        .signOut(TelaAlteraMeuPerfil.this.getApplicationContext())
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                Snackbar.make(getWindow().getDecorView(), getString(R.string.txt_logout), Snackbar.LENGTH_LONG).show();
                                meuPerfil = null;
                                finish();

                            }
                        });



            }
        });

        // Account deletion, after confirmation: the Firebase user is deleted first. On success
        // AuthUI signs out, then the server record is removed by id, and only after that does the
        // screen clear meuPerfil and finish. When the network is unavailable the confirm button
        // does nothing.
        llDeletarContaPerfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(TelaAlteraMeuPerfil.this,
                        android.R.style.Theme_Holo_Light_Dialog_NoActionBar));

                builder.setTitle(getString(R.string.desc_delete_account));
                builder.setCancelable(true);
                builder.setMessage(getString(R.string.desc_share_image));
                builder.setNegativeButton(getString(R.string.botao_cancelar),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder.setPositiveButton(getString(R.string.botao_confirmar),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {

                        try {
                            if(AndroidUtils.isNetworkAvailable(TelaAlteraMeuPerfil.this)){

                                final ProgressDialog progresso = new ProgressDialog(TelaAlteraMeuPerfil.this);

                                progresso.setTitle(R.string.aguarde);
                                progresso.setMessage(getString(R.string.sincronizar_vers_marc));
                                progresso.show();
                                // The progress dialog stays open on the success path until the
                                // activity finishes.
                                progresso.setCancelable(true);

                                // If Firebase refuses the deletion, the else branch below closes
                                // the progress dialog and asks the user to sign in again and
                                // retry.
                                FirebaseAuth.getInstance().getCurrentUser().delete()
                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {
                                                if (task.isSuccessful()) {

                                                    AuthUI.getInstance()
                                                            .signOut(TelaAlteraMeuPerfil.this.getApplicationContext())
                                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                @Override
                                                                public void onComplete(@NonNull Task<Void> task) {

                                                                    try {
                                                                        JSONObject data = new JSONObject();
                                                                        JSONObject jsonObject = new JSONObject();

                                                                        // meuPerfil is still set at this point, since it is
                                                                        // set to null only in the removal callback below, so
                                                                        // its id identifies the server record to remove.
                                                                        data.put("id", TelaAlteraMeuPerfil.meuPerfil.getId());
                                                                        data.put("token", API_KEY);
                                                                        jsonObject.put("data", data);

                                                                        RemoverContaUsuarioWS contaUsuario = new RemoverContaUsuarioWS(TelaAlteraMeuPerfil.this,new RemoverContaUsuarioWS.OnCompleteDeletaConta() {
                                                                            @Override
                                                                            public void onCompleteDeletaConta(String result) {

                                                                                Snackbar.make(getWindow().getDecorView(), getString(R.string.txt_logout), Snackbar.LENGTH_LONG).show();
                                                                                meuPerfil = null;
                                                                                finish();

                                                                            }
                                                                        });


                                                                        contaUsuario.execute(jsonObject.toString());
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();

                                                                        // The progress dialog is closed here only when
                                                                        // building the request JSON fails; no removal
                                                                        // request is sent then.
                                                                        progresso.dismiss();
                                                                    }


                                                                }
                                                            });

                                                } else {
                                                    progresso.dismiss();
                                                    Toast.makeText(TelaAlteraMeuPerfil.this, "Não foi possível excluir sua conta! Entre novamente e tente outra vez.", Toast.LENGTH_LONG).show();
                                                }
                                            }

                                        });

                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                builder.show();

            }
        });

        // Tapping the profile photo opens the gallery/camera chooser sheet.
        imgAlteraFotoPerfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomChoosePhoto();
            }
        });

        // Each edit icon opens its own editing screen. On return, onResume renders meuPerfil
        // again.
        imvAlteraDadosBio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(
                        TelaAlteraMeuPerfil.this, TelaAlteraMeuPerfilBio.class
                );
                startActivity(intent);

            }
        });

        imvAlteraInfBasicaPerfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        TelaAlteraMeuPerfil.this, TelaAlteraMeuPerfilDadosBasicos.class
                );
                startActivity(intent);
            }
        });

        imvAlteraDadosLinks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(
                        TelaAlteraMeuPerfil.this, TelaAlteraMeuPerfilLinks.class
                );
                startActivity(intent);

            }
        });

    }

    /**
     * Runs only when the network is available. With no Firebase user signed in, the screen simply
     * closes. Otherwise it requests the profile by email and token and renders it when it arrives.
     */
    private void validarLoginUsuario(){

        try {
            if(AndroidUtils.isNetworkAvailable(getApplicationContext())) {
                mAuth = FirebaseAuth.getInstance();
                if (mAuth.getCurrentUser() != null) {
                    JSONObject inforData = new JSONObject();
                    JSONObject jsonTodo = new JSONObject();

                    // Index 1 of getProviderData is the entry after Firebase's own provider entry.
                    // When it is Facebook, its provider uid is also sent as "user_id".
                    if (mAuth.getCurrentUser().getProviderData().get(1).getProviderId().equals("facebook.com")) {
                        inforData.put("user_id", mAuth.getCurrentUser().getProviderData().get(1).getUid());
                    }
                    inforData.put("email", mAuth.getCurrentUser().getEmail());
                    inforData.put("token", API_KEY);
                    jsonTodo.put("data", inforData);

                    // The callback replaces the shared profile with the fetched one and fills the
                    // screen from it.
                    RetornaDadosPerfilWS retornaDadosUsuario = new RetornaDadosPerfilWS(TelaAlteraMeuPerfil.this,new RetornaDadosPerfilWS.RetornaDadosUsuario() {
                        @Override
                        public void onComplete(PerfilUsuario perfilUsuario) {
                            try{

                                meuPerfil = perfilUsuario;

                                CarregaDadosTela();

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                    // The JSON body and the lookup URL are passed together to the task.
                    retornaDadosUsuario.execute(jsonTodo.toString(), Constantes.URL_RETORNA_DADOS_USUARIO);

                }
                else{
                    finish();
                }

            }
        } catch (Exception e) {
            // Any failure while building or starting the request, for example JSON errors, shows a
            // short connection error toast.
            Toast.makeText(this, "Houve um erro ao tentar conectar!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Checks for a camera. Below Android 13 (TIRAMISU) WRITE_EXTERNAL_STORAGE must already be
     * granted; when it is not, this call only requests it and does not open the camera. The
     * capture result comes back under TIRAR_FOTO_CAMERA.
     */
    private void TirarFoto() {
        /* Verifica se o dispositivo tem um camera */
        if(getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            /**Verifica se ja foi concedia a permissao para usaro armazenamento */
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                liberarPermissoes(LIBERAR_PERMISSAO_ESCRITA);
            } else {
                Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(camera_intent, TIRAR_FOTO_CAMERA);
            }
        }
        else {
            Toast.makeText(
                    getApplication(),
                    "Camera not supported",
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Does nothing while meuPerfil is null. Otherwise it registers the device with the profile id,
     * copies each text field into its view, shows only the non-empty link rows, and reloads the
     * server photo unless recarregarFotoServidor was cleared.
     */
    private void CarregaDadosTela(){

        try {

            if(meuPerfil != null) {

                // A new timestamp on every render, so each reload of the server photo uses a new
                // URL.
                nocacheImage = "?v=" + System.currentTimeMillis();

                AndroidUtils.setDeviceInWebService(getApplicationContext(), meuPerfil.getId());

                txvNomeUsuarioPerfil.setText(meuPerfil.getNome());
                txvNomeAltUsuarioPerfil.setText(meuPerfil.getNome());
                txvLocalizacaoAltPerfil.setText(meuPerfil.getLocalizacao());
                txvBiografiaVer.setText(meuPerfil.getBiografia());
                txvInstagramPerfil.setText(meuPerfil.getInstagram());
                txvYoutubePerfil.setText(meuPerfil.getYoutube());
                txvFacebookPerfil.setText(meuPerfil.getFacebook());
                txvTikTokPerfil.setText(meuPerfil.getTiktok());

                txvLinkPersonalizadoPerfil.setText(meuPerfil.getLinkPersonalizado());

                boolean ocultaSemLinks = false;
                // All link rows are hidden first, so a row left visible by an earlier render
                // disappears if that link has since become empty.
                for (View linha : new View[]{llInstagramPerfil, llYouttubePerfil, llFacebookPerfil, llTikTokPerfil, llTxvLinkPersonalizadoPerfil}) linha.setVisibility(View.GONE);

                if(!meuPerfil.getInstagram().equals("")) {
                    llInstagramPerfil.setVisibility(View.VISIBLE);
                    ocultaSemLinks = true;
                }

                if(!meuPerfil.getYoutube().equals("")) {
                    llYouttubePerfil.setVisibility(View.VISIBLE);
                    ocultaSemLinks = true;
                }

                if(!meuPerfil.getFacebook().equals("")) {
                    llFacebookPerfil.setVisibility(View.VISIBLE);
                    ocultaSemLinks = true;
                }

                if(!meuPerfil.getTiktok().equals("")) {
                    llTikTokPerfil.setVisibility(View.VISIBLE);
                    ocultaSemLinks = true;
                }
                if(!meuPerfil.getLinkPersonalizado().equals("")) {
                    llTxvLinkPersonalizadoPerfil.setVisibility(View.VISIBLE);
                    ocultaSemLinks = true;
                }

                // ocultaSemLinks becomes true as soon as any one of the five links is non-empty.
                // So the "no links" row appears only when all five are empty.
                llSemLinksPerfil.setVisibility(ocultaSemLinks ? View.GONE : View.VISIBLE);

                // Skipped when the profile has no image URL or when a local picture was just set.
                // Offline, the Picasso load is skipped too and the view keeps its current image.
                if(!meuPerfil.getUrlImagem().equals("") && recarregarFotoServidor) {

                    // Replaces any trailing "?v=<digits>" with the new suffix in the same way as
                    // enviarFotoParaServidor, so suffixes never pile up on the stored URL.
                    meuPerfil.setUrlImagem(meuPerfil.getUrlImagem().replaceFirst("\\?v=\\d+$", "") + nocacheImage);
                    String urlCompleta = "";
                    urlCompleta = urlCompleta + meuPerfil.getUrlImagem();

                    if(AndroidUtils.isNetworkAvailable(getApplicationContext())) {
                        // NO_CACHE and NO_STORE stop Picasso from reading or writing its memory
                        // cache for this request; together with the changing suffix, this makes
                        // each load fetch the photo again. The placeholder image is shown while
                        // loading and on failure.
                        Picasso
                                .get()
                                .load(urlCompleta)
                                .fit()
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .placeholder(R.drawable.plano_capa_generica_temp)
                                .error(R.drawable.plano_capa_generica_temp)
                                .into(imgAlteraFotoPerfil,
                                        new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                // Called on success and on error alike, so a
                                                // postponed enter transition continues however the
                                                // load ends.
                                                startPostponedEnterTransition();
                                            }

                                            @Override
                                            public void onError(Exception e) {
                                                startPostponedEnterTransition();

                                            }
                                        });
                    }

                }

                // Reset after every render, so skipping the server reload applies to only one
                // render after a local photo change.
                recarregarFotoServidor = true;

            }

        } catch (Exception e) {
            // Any exception while filling the views ends the render early and shows a short error
            // toast.
            Toast.makeText(this, "Houve um erro ao tentar carregar seus dados!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

}
