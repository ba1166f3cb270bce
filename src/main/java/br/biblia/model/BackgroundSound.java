package br.biblia.model;

/** Uma música de fundo do devocional e se ela é a escolhida. */
public class BackgroundSound {

    private final String name;
    private boolean check;

    public BackgroundSound(String name, boolean check) {
        this.name = name;
        this.check = check;
    }

    public String getName() { return name; }

    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}
